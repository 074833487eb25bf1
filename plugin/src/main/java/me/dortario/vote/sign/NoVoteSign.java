package me.dortario.vote.sign;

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

import me.dortario.vote.notify.RewardGiver;
import me.dortario.vote.notify.RewardMessage;
import me.dortario.vote.reward.RatioMessage;

/**
 * A sign first written "[Vote-No]" becomes a No button. Right-clicking it records one No vote per
 * player name.
 */
public class NoVoteSign implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// The match ignores case, so "[vote-no]" also works. The styled text set here is exactly
		// what onPlayerInteract compares against, so the two must change together.
		if(event.getLine(0).equalsIgnoreCase("[Vote-No]")) {
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "No" + ChatColor.DARK_GRAY + "]");
			event.setLine(3, ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Vote Related" + ChatColor.DARK_GRAY + "]");
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException {
		Player player = event.getPlayer();

		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

		/*
		 * If the file is not in the server, then create and setup
		 * the defaults of the config
		 */
		FileConfiguration config = null; File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");

		// This runs for every interaction, before the action filter. A new file starts with
		// VotingLocked true, so no vote counts until that is set to false.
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
			// Setting a key to null removes it, so no answer is stored yet.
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

		// Only handle right clicks on blocks
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}

		// The action check above ensures a clicked block exists here.
		if (event.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) event.getClickedBlock().getState();

			if(s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.RED + ChatColor.UNDERLINE + "No" + ChatColor.DARK_GRAY + "]")) {

				/*
				 * First, check to see if the user's name is there or not.
				 * If not, store that they have not voted yet.
				 */
				if(!config.contains("Voted." + player.getName())) {
					config.set("Voted." + player.getName(), false);
					config.save(file);
				}
				
				// Check if voting is locked
				if(config.getBoolean("Config.VotingLocked") != false) {
					player.sendMessage(prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked.");
					return;
				}

				// Check if Player has voted
				if(config.getBoolean("Voted." + player.getName()) != false) {
					player.closeInventory();
					player.sendMessage(prefix + ChatColor.RED + "You have already voted on this poll!");
					return;
				}

				// Edit file and save it
				config.set("Results.No", config.getInt("Results.No") + 1);
				config.set("Voted." + player.getName(), true);
				config.set("WhatPlayerVoted." + player.getName(), "no");
				config.save(file);

				// Show them the ratio
				RatioMessage.showRatio(player);

				// Show them the reward message
				RewardMessage.sendRewardMessage(player);
				
				// Give them the reward, if enabled
				RewardGiver.giveReward(player);

				// Play a sound for the player
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
			}
		}
	}
}
