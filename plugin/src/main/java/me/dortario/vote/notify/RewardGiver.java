/*
 * Gives a player the poll's reward item. Each call re-reads vote-results.yml under plugins/Vote.
 * Only when Config.Rewards.EnableRewards is true does it look up Config.Rewards.Item as a Material
 * and add Config.Rewards.Quantity of it to the player's inventory; if no such Material exists, it
 * warns the player instead.
 */
package me.dortario.vote.notify;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class RewardGiver implements Listener {
	public static void giveReward(Player player) {
		
		// Set prefix
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		
		// Load the results file as YAML
		FileConfiguration config = null; File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		// A missing file loads as an empty config, so EnableRewards reads false and nothing is
		// given.
		config = YamlConfiguration.loadConfiguration(file);
		
		// Check config if rewards are enabled or not
		if(config.getBoolean("Config.Rewards.EnableRewards") == true) {
			// The name is upper-cased first, so "diamond" matches DIAMOND.
			if(Material.getMaterial(config.getString("Config.Rewards.Item").toUpperCase()) != null) {	
				// All seems well, give item
				player.getInventory().addItem(new ItemStack(Material.getMaterial(config.getString("Config.Rewards.Item").toUpperCase()), config.getInt("Config.Rewards.Quantity")));
			} else {
				// It hasn't been spelled correctly
				player.sendMessage(prefix + ChatColor.RED + "Rewards are Enabled, however the item in the config specified either doesn't exist or has been spelled wrong.");
				player.sendMessage(prefix + ChatColor.RED + "Please tell an Admin about this error.");
			}
		}
		
	}
}
