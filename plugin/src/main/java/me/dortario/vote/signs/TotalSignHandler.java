/*
 * Formats [Vote-Total] signs and, on right-click, reports the current yes and no counts from
 * vote-results.yml to the clicking player. Before checking what was clicked, each interaction
 * creates the results file with defaults if it is absent, reloads it and records a false Voted
 * entry for the player if none exists. Whether the totals are shown depends first on
 * Config.Total.ShowTotalToPlayers, then on ShowTotalBeforeVoting, and otherwise on whether the
 * vote sign handlers have set the player's Voted flag to true.
 */
package me.dortario.vote.signs;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class TotalSignHandler implements Listener {
	/** Once a player changes a sign to be a "Total sign", it formats the sign to the values below **/
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// Only [Vote-Total], in any case, triggers formatting; the second line keeps the player's
		// text.
		if(event.getLine(0).equalsIgnoreCase("[Vote-Total]")) {
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "Total" + ChatColor.DARK_GRAY + "]");
			event.setLine(2, ChatColor.GREEN + "Click to see");
			event.setLine(3, ChatColor.GREEN + "Vote Total");
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException {
		Player player = event.getPlayer();
		
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator+ "VoteGUI" + File.separator + "vote-results.yml");
		// The defaults match those written by the other sign handlers; setting WhatPlayerVoted to
		// null removes that key instead of storing a value.
		if(!file.exists()) {
			try {
				file.createNewFile();
			}
			catch(IOException ex) {
				
			}
			
			config = YamlConfiguration.loadConfiguration(file);
			config.set("Results.Yes", 0);
			config.set("Results.No", 0);
			config.set("Config.Question", "Insert Question Here");
			config.set("Config.VotingLocked", true);
			config.set("Config.Rewards.EnableRewards", true);
			config.set("Config.Rewards.Quantity", 2);
			config.set("Config.Rewards.Item", "diamond");
			config.set("Config.Rewards.SendRewardMessage", true);
			config.set("Config.Total.ShowTotalToPlayers", true);
			config.set("Config.Total.ShowTotalBeforeVoting", false);
			config.set("Voted." + player.getName(), false);
			config.set("WhatPlayerVoted." + player.getName(), null);
			
			config.options().copyDefaults(true);
			
			try {
				config.save(file);
			} 
			catch (IOException e) {
				
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
		
	    
		// Runs on every interaction this handler receives, not only sign clicks, so the player
		// gets a Voted entry of false before any check; an IOException from this save leaves the
		// handler, which declares it.
		if(!config.contains("Voted." + player.getName())) {
			config.set("Voted." + player.getName(), false);
			config.save(file);
		}
		
		// These two values feed only the Total sum; the Yays and Nays lines read the same keys
		// again from the unchanged config and get the same numbers.
		final int yes = config.getInt("Results.Yes");
		final int no =  config.getInt("Results.No");
		
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
	    if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
	    if (event.getClickedBlock().getState() instanceof Sign) {
	    	final Sign s = (Sign) event.getClickedBlock().getState();
	    // Compared against the exact header written by onSignChange, color codes included.
	    if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "Total" + ChatColor.DARK_GRAY + "]")) {
	    	
	    	// The empty first branch lets enabled totals fall through to the checks below; when
	    	// totals are disabled the player gets a notice and nothing else.
	    	if(config.getBoolean("Config.Total.ShowTotalToPlayers") == true) {	    		
			}
			else if(config.getBoolean("Config.Total.ShowTotalToPlayers") == false) {
				player.sendMessage(prefix + ChatColor.GOLD + "This server currently has that feature" + ChatColor.RED + " disabled.");
				return;
			}
			
			/** Sends the player the vote totals after they have voted [if they have not voted, they will not see the totals], unless ShowTotalBeforeVoting is set as true **/
			if(config.getBoolean("Config.Total.ShowTotalBeforeVoting") == true) {
				player.sendMessage(prefix + ChatColor.GREEN + "Yays: " + config.getInt("Results.Yes"));
				player.sendMessage(prefix + ChatColor.RED + "Nays: " + config.getInt("Results.No"));
				player.sendMessage(prefix + ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------");
				// Total adds the two counts read earlier, e.g. 3 yes and 2 no show Total: 5.
				player.sendMessage(prefix + ChatColor.GOLD + "Total: " + ChatColor.GREEN + (yes + no));
			}
			/** Otherwise only players who have already voted see the totals **/
			else if(config.getBoolean("Config.Total.ShowTotalBeforeVoting") != true) {
				// A player who has not voted still has the false flag written above, so they get
				// the reminder instead of the counts.
				if(config.getBoolean("Voted." + player.getName()) == false) {
					player.sendMessage(prefix + ChatColor.GOLD + "You must vote before seeing the Total!");
					}
				else {
					player.sendMessage(prefix + ChatColor.GREEN + "Yays: " + config.getInt("Results.Yes"));
					player.sendMessage(prefix + ChatColor.RED + "Nays: " + config.getInt("Results.No"));
					player.sendMessage(prefix + ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------");
					player.sendMessage(prefix + ChatColor.GOLD + "Total: " + ChatColor.GREEN + (yes + no));
				}
			}
	    	}
	    	}
	 }
}
