package me.dortario.vote.reward;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class YesVoteMessage implements Listener {
	/**
	 * Sends the Yes confirmation and the ratio bar. It reloads the counts from the results file,
	 * so a vote must be saved before this is called.
	 */
	public static void showYesMessage(Player player) {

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
		// Yes 1, No 3 gives 5.0: 5 green marks and 15 red. Yes 2, No 1 gives about 13.33, rounded
		// up: 14 green, then 6 red. If both counts are 0 the result is NaN and the bar stays empty.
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
		player.sendMessage(prefix + ChatColor.GOLD + "Thank you for voting on our poll! You have voted: " + ChatColor.GREEN + "Yes");
		player.sendMessage(prefix + ChatColor.GOLD + "Ratio: " + ratioSetup);
	}
}
