/*
 * Mirrors the no-vote handler for yes votes: [Vote-Yes] signs are formatted when created, and a
 * right-click on one records a yes vote in vote-results.yml, then thanks and rewards the player.
 * Before any check the handler makes sure the results file exists with default poll settings and
 * reloads it. After a matching click it gives the player a Voted entry, rejects the vote while
 * voting is locked or the player has already voted, and otherwise updates Results.Yes, Voted and
 * WhatPlayerVoted in a single save. The yes and no handlers share one Voted flag, so a player gets
 * one vote in total, not one per answer.
 */
package me.dortario.vote.signs;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import me.dortario.vote.messages.YesVoteThanks;
import me.dortario.vote.rewards.RewardGiver;
import me.dortario.vote.rewards.RewardMessenger;

public class VoteYesSignHandler implements Listener {
	/** Once a player changes a sign to be a "vote yes sign", it formats the sign to the values below **/
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// Matching ignores case; the header written here must stay identical to the string checked
		// in onPlayerInteract, or formatted signs stop counting votes.
		if(event.getLine(0).equalsIgnoreCase("[Vote-Yes]")) {
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.UNDERLINE + "Yes" + ChatColor.DARK_GRAY + "]");
			event.setLine(3, ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Vote Related" + ChatColor.DARK_GRAY + "]");
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException  {
		Player player = event.getPlayer();
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator+ "VoteGUI" + File.separator + "vote-results.yml");
		// The seeded Voted and WhatPlayerVoted entries use the name of whoever triggered creation;
		// setting WhatPlayerVoted to null leaves no key for it at all.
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
		
		// Reloading here gives one config object whether or not the file was just created; the
		// later set calls change it, and config.save writes it back.
		config = YamlConfiguration.loadConfiguration(file);
	    // Only right-clicks on blocks go on; any other action ends here after the file work.
	    if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
	    if (event.getClickedBlock().getState() instanceof Sign) {
	    	final Sign s = (Sign) event.getClickedBlock().getState();
	    if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.UNDERLINE + "Yes" + ChatColor.DARK_GRAY + "]")) {
	    	
	    	// Saved before the lock check, so even a rejected click leaves a Voted entry of false
	    	// for the player.
	    	if(!config.contains("Voted." + player.getName())) {
				config.set("Voted." + player.getName(), false);
				config.save(file);
			}
	    	
	    	// A freshly seeded file has VotingLocked true, so the first clicks on a new poll get
	    	// the locked notice until the value is set to false.
	    	if(config.getBoolean("Config.VotingLocked") == false) {
				
			}
			else if(config.getBoolean("Config.VotingLocked") == true) {
				player.sendMessage(prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked.");
				return;
			}
			
			// The no handler sets this same flag, so a player who voted no is also rejected here.
			if(config.getBoolean("Voted." + player.getName()) == false) {
				
			}
			else if(config.getBoolean("Voted." + player.getName()) == true) {
				player.closeInventory();
				player.sendMessage(prefix + ChatColor.RED + "You have already voted on this poll!");
				return;
			}
			
			/** Sets the value of "Results.Yes" [in vote-results.yml] +1 **/
			config.set("Results.Yes", config.getInt("Results.Yes") + 1);
			
			/** Sets "Voted.[Player Name Here]" to true **/
			config.set("Voted." + player.getName(), true);
			
			/** Sets "WhatPlayerVoted.[Player Name Here]" to yes **/
			config.set("WhatPlayerVoted." + player.getName(), "yes");
			
			/** Saves the changes to [the file] vote-results.yml **/
			config.save(file);
			
			/** Sends the vote "yes" thanks & ratio message **/
			YesVoteThanks.sendThanksAndRatio(player);
			
			/** Sends the message (if enabled) to inform the player of the reward they received **/
			RewardMessenger.sendRewardMessage(player);

			/** Gives the player a reward **/
			RewardGiver.giveReward(player);
			
			// Same sound as the no handler, played after both reward helpers have run.
			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);			
			}
	    	}
	 }
}
