/*
 * Turns signs whose first line reads [Vote-Yes] into styled vote signs, and counts a yes vote when
 * a player right-clicks one. Each interaction event first ensures the results YAML file exists,
 * writing default settings when the file is new, then reloads it from disk so edits made outside
 * the plugin are seen. A click only counts if voting is unlocked and the player's Voted entry is
 * false. The tally, the player's voted flag and their choice are saved before the yes message,
 * reward message, reward and sound follow.
 */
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
import me.dortario.vote.reward.YesVoteMessage;

public class VoteSignListener implements Listener
{

	@EventHandler
	public void onSignChange(SignChangeEvent event)
	{

		if (event.getLine(0).equalsIgnoreCase("[Vote-Yes]"))
		{
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.UNDERLINE + "Yes"
					+ ChatColor.DARK_GRAY + "]");
			event.setLine(3, ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Vote Related"
					+ ChatColor.DARK_GRAY + "]");
		}

	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) throws IOException
	{

		Player player = event.getPlayer();
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] "
				+ ChatColor.RESET;

		FileConfiguration config = null;
		File file = new File(
				"plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");

		// Runs for every interact event, before the action is checked, so even a left click or air
		// click creates the file. New files start with VotingLocked true, so no vote counts until
		// it is set to false.
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
			} catch (IOException e)
			{}
			config = YamlConfiguration.loadConfiguration(file);
			// Defaults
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
			config.set("Voted." + event.getPlayer().getName(), false);
			config.set("WhatPlayerVoted." + event.getPlayer().getName(), null);
			config.options().copyDefaults(true);
			try
			{
				config.save(file);
			} catch (IOException e)
			{}

		}

		// Re-read on every event, so counts and settings always come from disk rather than memory.
		config = YamlConfiguration.loadConfiguration(file);

		if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
		{
			return;
		}

		if (event.getClickedBlock().getState() instanceof Sign)
		{
			Sign s = (Sign) event.getClickedBlock().getState();

			if (s.getLine(0)
					.equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.UNDERLINE + "Yes"
							+ ChatColor.DARK_GRAY + "]"))
			{

				// A missing entry already reads as false; writing it lists every player who clicks
				// the sign in the file.
				if (!config.contains("Voted." + event.getPlayer().getName()))
				{
					config.set("Voted." + event.getPlayer().getName(), false);
					config.save(file);
				}

				if (config.getBoolean("Config.VotingLocked") == Boolean.FALSE)
				{

					if (config.getBoolean("Voted." + event.getPlayer().getName()) == Boolean.FALSE)
					{
						// Increments the stored tally, e.g. Yes 4 becomes 5, and saves it with the
						// flag before any message or reward goes out.
						config.set("Results.Yes", config.getInt("Results.Yes") + 1);
						config.set("Voted." + event.getPlayer().getName(), true);
						config.set("WhatPlayerVoted." + event.getPlayer().getName(), "yes");
						config.save(file);

						YesVoteMessage.showYesMessage(player);
						RewardMessage.sendRewardMessage(player);
						RewardGiver.giveReward(player);
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);

					}
					else if (config.getBoolean("Voted." + event.getPlayer().getName()) == Boolean.TRUE)
					{
						player.closeInventory();
						player.sendMessage(prefix + ChatColor.RED + "You have already voted on this poll!");

					}
				}
				else
				{
					player.sendMessage(
							prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked.");
				}

			}
		}

	}

}
