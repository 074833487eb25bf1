package me.dortario.vote.notify;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class RewardMessage implements Listener {
	/**
	 * Sends the reward text only when both EnableRewards and SendRewardMessage are true. It does
	 * not check the item name against materials; RewardGiver does that.
	 */
	public static void sendRewardMessage(Player player) {
		
		// Set prefix
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		
		// Load the results file as YAML
		FileConfiguration config = null; File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		config = YamlConfiguration.loadConfiguration(file);
		
		// Check if rewards are enabled or not
		if(config.getBoolean("Config.Rewards.EnableRewards") == true) {
			
			// Check if reward message is enabled or not
			if(config.getBoolean("Config.Rewards.SendRewardMessage") != true) {
				return;
			}
			
		} else {
			return;
		}
		
		// Grab reward variables
		String item = config.getString("Config.Rewards.Item");
		int quantity = config.getInt("Config.Rewards.Quantity");
		// The first letter is upper-cased for display. Item "diamond" with quantity 2 reads "2
		// Diamonds", and quantity 1 reads "1 Diamond". Any other value, including 0 or negatives,
		// takes the plural "s".
		char uppercase = (Character.toUpperCase(item.charAt(0)));
		
		// Send reward message
		if(quantity == 1) {
			// User received one, item is singular
			player.sendMessage(prefix + ChatColor.GOLD + "You have received " + 
					ChatColor.RED + quantity + " " + uppercase + item.substring(1));
		} else if(quantity > 1 || quantity < 1) {
			// User received less or more than 1, make it plural
			player.sendMessage(prefix + ChatColor.GOLD + "You have received " + 
					ChatColor.RED + quantity + " " + uppercase + item.substring(1) + "s");
		}
		
	}
}
