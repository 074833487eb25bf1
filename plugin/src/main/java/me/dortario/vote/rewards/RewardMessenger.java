/*
 * Tells a voting player which reward they got. Each call reloads vote-results.yml, config.yml and
 * the chosen language file. Only when both Config.Rewards.EnableRewards and
 * Config.Rewards.SendRewardMessage are true does it fill the {quantity} and {item} placeholders of
 * a language message and send it. The vote sign handlers call it just before
 * RewardGiver.giveReward, so this message reaches the player before the item is added.
 */
package me.dortario.vote.rewards;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class RewardMessenger implements Listener{
	/** Sends the player a message [if enabled] of their reward **/
	
	public static void sendRewardMessage(Player player) {
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		FileConfiguration result = null;
		File resultFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		result = YamlConfiguration.loadConfiguration(resultFile);
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator+ "VoteGUI" + File.separator + "config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		FileConfiguration lang = null;
		File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
		lang = YamlConfiguration.loadConfiguration(langFile);
		if(result.getBoolean("Config.Rewards.EnableRewards") == true) {
			if(result.getBoolean("Config.Rewards.SendRewardMessage") == true) {
				
				String item = result.getString("Config.Rewards.Item");
				int quantity = result.getInt("Config.Rewards.Quantity");

				// Only the first letter is upper-cased for display, so diamond becomes Diamond
				// while the rest of the name stays as written.
				char uppercase = Character.toUpperCase(item.charAt(0));
				String itemString = (uppercase + item.substring(1));
				// Exactly 1 picks Received-Reward-Singular; every other value, including 0 and
				// negatives, falls to the plural text, so the default quantity 2 gives the plural
				// message with {quantity}=2 and {item}=Diamond.
				if(quantity == 1) {
					player.sendMessage(prefix + lang.getString("Received-Reward-Singular").replace("{quantity}", Integer.toString(quantity)).replace("{item}", itemString));	
				}
				
				else if(quantity > 1 || quantity < 1) {
					player.sendMessage(prefix + lang.getString("Received-Reward-Plural").replace("{quantity}", Integer.toString(quantity)).replace("{item}", itemString));
				}
			}
		}
	}
}
