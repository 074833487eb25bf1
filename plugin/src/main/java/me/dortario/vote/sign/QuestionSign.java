/*
 * Shows the poll question to a player who right-clicks a question sign. onSignChange turns a sign
 * whose first line is [Question] or [Q] into a coloured header, and onPlayerInteract recognises
 * signs only by that exact header, so both must build it the same way. Each interaction first
 * makes sure vote-results.yml exists with default values, then re-reads it and sends
 * Config.Question with & codes turned into § colour codes.
 */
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

public class QuestionSign implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// Matching ignores case, so "[q]" also becomes a question sign.
		if(event.getLine(0).equalsIgnoreCase("[Question]") || event.getLine(0).equalsIgnoreCase("[Q]")) {
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Question" + ChatColor.DARK_GRAY + "]");
			event.setLine(2, ChatColor.GREEN + "Click to see");
			event.setLine(3, ChatColor.GREEN + "Question");
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();

		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

		/*
		 * If the file is not in the server, then create and setup
		 * the defaults of the config
		 */
		FileConfiguration config = null; File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");

		// Defaults are written only when the file is absent; an existing file that lacks some keys
		// is left as it is.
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
			// The file setup above runs first, so even left clicks or clicks in the air can create
			// the file.
			return;
		}

		if (event.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) event.getClickedBlock().getState();

			// This must match the header built in onSignChange, colour codes included.
			if(s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Question" + ChatColor.DARK_GRAY + "]")) {
				// For example, "&aWhy?" is sent as "§aWhy?", which the client shows in green.
				player.sendMessage(prefix + config.getString("Config.Question").replaceAll("&", "§"));
			}
		}
	}
}
