package me.dortario.vote.reward;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Sends the No confirmation and a 20-mark Yes/No bar. Counts are read back from the results file,
 * so the caller must save its vote first.
 */
public class RatioMessage implements Listener {
	public static void showRatio(Player player) {

		/*
		 * If the file is not in the server, then create and setup
		 * the defaults of the config
		 */
		FileConfiguration config = null; File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) { }

			config = YamlConfiguration.loadConfiguration(file);
			config.set("Results.Yes", 0);
			config.set("Results.No", 0);
			try {
				config.save(file);
			} catch (IOException e) { }
		}

		/*
		 * Get the file, create variable for the ratio visual and
		 * get the number of votes off of the file
		 */
		config = YamlConfiguration.loadConfiguration(file);
		StringBuilder mratio = new StringBuilder("");
		double dyes = config.getInt("Results.Yes");
		double dno = config.getInt("Results.No");
		// Yes 3, No 1 gives 15.0: 15 green marks, then 5 red. Yes 1, No 2 gives about 6.67, rounded
		// up: 7 green, 13 red. With no votes it is NaN, and neither loop adds a mark.
		double yesv = Math.ceil((dyes / (dyes + dno)) * 20);

		/*
		 * The share of yays scaled to 20. A green '|' is added
		 * for every whole step below that value.
		 */
		for (int i = 0; i < yesv; i++) {
			mratio.append(ChatColor.GREEN);
			mratio.append("|");
		}

		/*
		 * Now the red. A red '|' is added for every step from
		 * the scaled yay value up to 20.
		 */
		while(yesv < 20) {
			mratio.append(ChatColor.RED);
			mratio.append("|");
			yesv++;
		}

		// Set up basic prefixes
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		String ratioSetup = ChatColor.DARK_GRAY + "[" + ChatColor.RESET + mratio.toString() + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

		// Send them messages
		player.sendMessage(prefix + ChatColor.GOLD + "Thank you for voting on our poll! You have voted: " + ChatColor.RED + "No");
		player.sendMessage(prefix + ChatColor.GOLD + "Ratio: " + ratioSetup);
	}
}
