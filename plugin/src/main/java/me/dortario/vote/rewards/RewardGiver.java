/*
 * Gives a voting player the configured reward item. Each call reloads vote-results.yml, config.yml
 * and the language file named by config.yml's Language key from plugins/VoteGUI, then either adds
 * Config.Rewards.Quantity of the item to the player's inventory when rewards are enabled, or sends
 * two language lines when the item name matches no Material.
 */
package me.dortario.vote.rewards;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class  RewardGiver implements Listener {
	/** Gives the player their Reward **/
	@SuppressWarnings("deprecation")
	public static void giveReward(Player player) {
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		FileConfiguration results = null;
		File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		results = YamlConfiguration.loadConfiguration(resultsFile);
		
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator+ "VoteGUI" + File.separator + "config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		
		FileConfiguration lang = null;
		// The language file name comes from the Language value, e.g. Language: en loads
		// plugins/VoteGUI/en.yml; its messages are used only on the error branch.
		File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
		lang = YamlConfiguration.loadConfiguration(langFile);
		
		if(results.getBoolean("Config.Rewards.EnableRewards") == true) {
			
			// The item name is upper-cased before lookup, so the lowercase value diamond matches
			// Material.DIAMOND.
			if(Material.getMaterial(results.getString("Config.Rewards.Item").toUpperCase()) != null) {
				player.getInventory().addItem(new ItemStack(Material.getMaterial(results.getString("Config.Rewards.Item").toUpperCase()), results.getInt("Config.Rewards.Quantity")));
			}
			else {
				player.sendMessage(prefix + ChatColor.RED + lang.getString("Reward-Error"));
				player.sendMessage(prefix + ChatColor.RED + lang.getString("Notify-Admin"));
			}
		}
	}

}
