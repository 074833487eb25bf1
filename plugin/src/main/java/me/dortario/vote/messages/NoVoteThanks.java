/*
 * Tells a player who voted no that their vote counted, then shows a 20-mark bar of yes votes
 * (green) against no votes (red) taken from vote-results.yml. If that file is missing, it is first
 * created with both counts at 0. The message text comes from the language file named by
 * config.yml's Language key.
 */
package me.dortario.vote.messages;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class NoVoteThanks implements Listener {
    public static void sendThanksAndRatio(Player player) {
        FileConfiguration result = null;
        File resultFile = new File("plugins" + File.separator + "VoteGUI"
                + File.separator + "vote-results.yml");
        if (!resultFile.exists()) {
            try {
                resultFile.createNewFile();
            } catch (IOException ignored) {
            }
            result = YamlConfiguration.loadConfiguration(resultFile);
            result.set("Results" + ".Yes", Integer.valueOf(0));
            result.set("Results" + ".No", Integer.valueOf(0));
            try {
                result.save(resultFile);
            } catch (IOException ignored) {
            }
        }
        result = YamlConfiguration.loadConfiguration(resultFile);

        FileConfiguration config = null;
        File file = new File("plugins" + File.separator + "VoteGUI"
                + File.separator + "config.yml");
        config = YamlConfiguration.loadConfiguration(file);

        FileConfiguration lang = null;
        File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
        lang = YamlConfiguration.loadConfiguration(langFile);

        StringBuilder mratio = new StringBuilder("");
        // getInt returns 0 for a missing key. Holding the counts as double makes the division
        // below floating point, not integer.
        double dyes = result.getInt("Results.Yes");
        double dno = result.getInt("Results.No");
        // Yes share scaled to 20: 3 yes and 1 no give 15.0, drawn as 15 green then 5 red. A
        // fraction rounds up, so 1 yes and 2 no give 6.67, drawn as 7 green and 13 red.
        double yesv = Math.ceil(dyes / (dyes + dno) * 20.0D);
        // With 0 yes and 0 no the division is 0/0, which is NaN. Both loops are then skipped, and
        // the bar inside the brackets is empty.
        for (int i = 0; i < yesv; i++) {
            mratio.append(ChatColor.GREEN);
            mratio.append("|");
        }
        // This pads with red marks until the bar holds 20 marks, counting the green ones already
        // drawn.
        while (yesv < 20.0D) {
            mratio.append(ChatColor.RED);
            mratio.append("|");
            yesv += 1.0D;
        }
        String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting"
                + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        String ratioSetup = ChatColor.DARK_GRAY + "[" + ChatColor.RESET + mratio.toString() + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        // The thanks text is gold, followed by the language file's No word in red.
        player.sendMessage(prefix + ChatColor.GOLD + lang.getString("Thanks-For-Voting") + ChatColor.RED + lang.getString("No"));

        player.sendMessage(prefix + ChatColor.GOLD + lang.getString("Ratio") + ratioSetup);
    }
}
