/*
 * Formats [Vote-No] signs and, when a player right-clicks one, records a no vote in
 * vote-results.yml and then rewards the player. The click path seeds the results file if it is
 * absent, reloads it and gives the player a Voted entry. It refuses the vote while
 * Config.VotingLocked is true or the player's Voted flag is already true. Otherwise it increments
 * Results.No, marks the player as having voted no, saves, and calls the thanks, reward-message and
 * reward-item helpers. The Voted flag written here also decides whether Total signs show counts to
 * this player.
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

import me.dortario.vote.messages.NoVoteThanks;
import me.dortario.vote.rewards.RewardGiver;
import me.dortario.vote.rewards.RewardMessenger;

public class VoteNoSignHandler implements Listener {
	/** Once a player changes a sign to be a "vote no sign", it formats the sign to the values below **/
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// The last line gets a Vote Related tag; the two middle lines keep the player's text.
		if(event.getLine(0).equalsIgnoreCase("[Vote-No]")) {
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "No" + ChatColor.DARK_GRAY + "]");
			event.setLine(3, ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Vote Related" + ChatColor.DARK_GRAY + "]");
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException {
		Player player = event.getPlayer();
		
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator+ "VoteGUI" + File.separator + "vote-results.yml");
		if(!file.exists()) {
			try {
				file.createNewFile();
			}
			catch(IOException ex) {
				
			}
			
			// The seeded file starts with voting locked, so a new poll rejects votes until
			// Config.VotingLocked is set to false.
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
		
	    if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
	    if (event.getClickedBlock().getState() instanceof Sign) {
	    	final Sign s = (Sign) event.getClickedBlock().getState();
	    // Only a sign whose first line equals the formatted No header, color codes included,
	    // counts as a vote sign.
	    if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "No" + ChatColor.DARK_GRAY + "]")) {
	    	
	    	// Adding the entry here means the Voted checks below always find a key for this
	    	// player.
	    	if(!config.contains("Voted." + player.getName())) {
				config.set("Voted." + player.getName(), false);
				config.save(file);
			}
	    	
	    	// Both checks use empty if-branches so that only the rejecting case acts, and each
	    	// rejection returns before any counter or file change.
	    	if(config.getBoolean("Config.VotingLocked") == false) {
				
			}
			else if(config.getBoolean("Config.VotingLocked") == true) {
				player.sendMessage(prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked.");
				return;
			}
			
			if(config.getBoolean("Voted." + player.getName()) == false) {
				
			}
			else if(config.getBoolean("Voted." + player.getName()) == true) {
				// A repeat click closes any open inventory and leaves Results.No unchanged, so
				// each player name counts once per results file.
				player.closeInventory();
				player.sendMessage(prefix + ChatColor.RED + "You have already voted on this poll!");
				return;
			}
			
			// Count, flag and answer go to disk in one save before any reward is handed out, e.g.
			// Results.No 4 becomes 5 and Voted.<name> becomes true.
			config.set("Results.No", config.getInt("Results.No") + 1);
			config.set("Voted." + player.getName(), true);
			config.set("WhatPlayerVoted." + player.getName(), "no");
			config.save(file);
			
			/** Sends the vote "no" thanks & ratio message **/
			NoVoteThanks.sendThanksAndRatio(player);					
			
			// The reward message is sent before the item is given; both helpers reload
			// vote-results.yml from disk and so read the values just saved.
			RewardMessenger.sendRewardMessage(player);
			
			/** Gives the player a reward **/
			RewardGiver.giveReward(player);
			
			// Played after the reward step whether or not rewards are enabled, with volume and
			// pitch both passed as 10.
			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);			
			}
		}
	}
}
