package me.dortario.vote.sign;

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

/**
 * A "[Vote-Total]" sign shows the Yes, No and combined counts, gated by the Config.Total options.
 */
public class TotalSign implements Listener {
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		if(event.getLine(0).equalsIgnoreCase("[Vote-Total]")) {
			// onPlayerInteract matches this exact styled line, so edits here must be mirrored
			// there.
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "Total" + ChatColor.DARK_GRAY + "]");
			event.setLine(2, ChatColor.GREEN + "Click to see");
			event.setLine(3, ChatColor.GREEN + "Vote Total");
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException {
		Player player = event.getPlayer();

		/*
		 * If the file is not in the server, then create and setup
		 * the defaults of the config
		 */
		FileConfiguration config = null; File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");

		// This runs on every interaction of any kind, before the sign and action checks, so a
		// click elsewhere can create the file.
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) { }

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
			} catch (IOException e) { }
		}

		/*
		 * Reload the config from the file
		 */
		config = YamlConfiguration.loadConfiguration(file);

		/*
		 * First, check to see if the user's name is there or not.
		 * If not, store that they have not voted yet.
		 */
		if(!config.contains("Voted." + player.getName())) {
			// This also runs before the action check, so any interaction records the player with
			// Voted false and saves the file.
			config.set("Voted." + player.getName(), false);
			config.save(file);
		}

		/*
		 * Read the vote counts.
		 */
		int yes = config.getInt("Results.Yes");
		int no = config.getInt("Results.No");

		/*
		 * Set prefix.
		 */
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		
		// Only handle right clicks on blocks
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}

		if (event.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) event.getClickedBlock().getState();

			// If the user actually clicks the correct sign, [Vote-Total]
			if(s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "Total" + ChatColor.DARK_GRAY + "]")) {

				// Check to see if the Admin has enabled this feature
				if(config.getBoolean("Config.Total.ShowTotalToPlayers") != true) {
					// When this is disabled, nothing else is checked.
					player.sendMessage(prefix + ChatColor.GOLD + "This server currently has that feature" + ChatColor.RED + " disabled.");

				// Check to see if the Admin has enabled people to see the total before they have voted
				} else {

					/*
					 * The Admin has not enabled seeing the total before voting,
					 * so check if the user has voted already. If not, show them an error.
					 */
					if(config.getBoolean("Config.Total.ShowTotalBeforeVoting") == false) {
						// Only Voted true, as NoVoteSign stores after a vote, shows the totals
						// here.
						if(config.getBoolean("Voted." + player.getName()) == false) {
							player.sendMessage(prefix + ChatColor.GOLD + "You must vote before seeing the Total!");
						} else {
							player.sendMessage(prefix + ChatColor.GREEN + "Yays: " + config.getInt("Results.Yes"));
							player.sendMessage(prefix + ChatColor.RED + "Nays: " + config.getInt("Results.No"));

							player.sendMessage(prefix + ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------");
							player.sendMessage(prefix + ChatColor.GOLD + "Total: " + ChatColor.GREEN + (yes+no));
						}
						
					/*
					 * The Admin has enabled seeing the total before voting,
					 * so show the summary of the votes right away.
					 */
					} else {
						player.sendMessage(prefix + ChatColor.GREEN + "Yays: " + config.getInt("Results.Yes"));
						player.sendMessage(prefix + ChatColor.RED + "Nays: " + config.getInt("Results.No"));

						player.sendMessage(prefix + ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------");
						player.sendMessage(prefix + ChatColor.GOLD + "Total: " + ChatColor.GREEN + (yes+no));
					}

				}
			}
		}
	}
	
}
