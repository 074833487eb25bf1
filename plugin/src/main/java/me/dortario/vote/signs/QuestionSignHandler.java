/*
 * Turns signs whose first line is [Question] or [Q] into formatted question signs, and sends the
 * poll question stored under Config.Question in vote-results.yml to a player who right-clicks one.
 * The click handler first creates vote-results.yml with default poll settings if it is absent,
 * then reloads it, so the question is read from disk on each interaction. A clicked sign is
 * recognised only when its first line equals the exact colored header written by onSignChange.
 */
package me.dortario.vote.signs;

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

public class QuestionSignHandler implements Listener {
	/** Once a player changes a sign to be a "question sign", it formats the sign to the values below **/
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// The match ignores case, so [q] or [QUESTION] also work; the second line keeps the
		// player's text.
		if(event.getLine(0).equalsIgnoreCase("[Question]") || event.getLine(0).equalsIgnoreCase("[Q]")) {
			event.setLine(0, ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Question" + ChatColor.DARK_GRAY + "]");
			event.setLine(2, ChatColor.GREEN + "Click to see");
			event.setLine(3, ChatColor.GREEN + "Question");
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator+ "VoteGUI" + File.separator + "vote-results.yml");
		// On first use the file is seeded with zero counts, a placeholder question, voting locked,
		// a reward of 2 diamond and a false Voted entry for the clicking player. This runs before
		// the action check, so any interaction that reaches this handler can create the file.
		if(!file.exists()) {
			try {
				file.createNewFile();
			}
			catch(IOException ex) {
				
			}
			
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
			} 
			catch (IOException e) {
				
			}
		}
		// Reloaded in both cases, so config always holds the saved file contents, whether the file
		// already existed or was just written.
		config = YamlConfiguration.loadConfiguration(file);
		
	    // Only right-clicks on a block go on; other actions return after the file work above.
	    if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
	    if (event.getClickedBlock().getState() instanceof Sign) {
	    	final Sign s = (Sign) event.getClickedBlock().getState();
	    // A sign counts only if its first line carries the color codes written by onSignChange.
	    // Each & in the question becomes the section sign, so &aWhich? is shown as Which? in
	    // green.
	    if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + ChatColor.BOLD + "Question" + ChatColor.DARK_GRAY +"]")) {
	    	
	    	/** Sends the player the question, with '&' color codes translated **/
			player.sendMessage(prefix + config.getString("Config.Question").replaceAll("&", "\u00a7"));	
	    }
	 }
  }
}
