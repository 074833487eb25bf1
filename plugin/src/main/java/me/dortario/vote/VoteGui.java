/*
 * Builds a six-row chest GUI that asks the question stored in vote-results.yml and records each
 * player's yes or no vote in that same file. openVotingInventory reads config.yml for the language
 * name, loads that language file for button labels, fills the slots and opens the GUI.
 * onInventoryClick finds the GUI by comparing the inventory title with the stored question. It
 * then dispatches on the clicked item's display name, so the language file must give the same
 * labels when the GUI is opened and when it is clicked. Every method reads the YAML files from
 * disk again, and no parsed copy is kept between calls. The vote click path saves the updated
 * counts and per-player flags, then hands the player to the thanks and reward classes.
 */
package me.dortario.vote;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;

import me.dortario.vote.messages.NoVoteThanks;
import me.dortario.vote.messages.YesVoteThanks;
import me.dortario.vote.rewards.RewardGiver;
import me.dortario.vote.rewards.RewardMessenger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listens for inventory clicks; the static helpers build the GUI that those clicks act on.
 */
public class VoteGui implements Listener{

	/**
	 * Shared by every player and rebuilt each time anyone opens the GUI; within this class they
	 * are only read right after being assigned in openVotingInventory.
	 */
	private static ItemStack yesItem, noItem, adminItem, totalItem, hiddenTotalItem, fillerItem;

	  /**
	   * Needs a player; the player's name keys their Voted and WhatPlayerVoted entries in
	   * vote-results.yml.
	   */
	  public static void openVotingInventory(Player player) {
		  	FileConfiguration config = null;
		    File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
		    config = YamlConfiguration.loadConfiguration(file);
		    
		    FileConfiguration lang = null;
		    File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
		    lang = YamlConfiguration.loadConfiguration(langFile);
		    
		    FileConfiguration results = null;
		    File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
			// Runs only when vote-results.yml is absent: it writes zero counts, a placeholder
			// question and default settings, with voting locked so clicks are refused until it is
			// unlocked.
			if (!resultsFile.exists()) { 
				try {
				    resultsFile.createNewFile();
				} catch (IOException ioe) {
				} 
		    	results = YamlConfiguration.loadConfiguration(resultsFile);
		    	results.set("Results.Yes", 0);
				results.set("Results.No", 0);
				results.set("Config.Question", "Insert Question Here");
				results.set("Config.VotingLocked", true);
				results.set("Config.Rewards.EnableRewards", true);
				results.set("Config.Rewards.Quantity", 2);
				results.set("Config.Rewards.Item", "diamond");
				results.set("Config.Rewards.SendRewardMessage", true);
				results.set("Config.Total.ShowTotalToPlayers", true);
				results.set("Config.Total.ShowTotalBeforeVoting", false);
		    	results.set("Voted." + player.getName(), false);
		    	results.set("WhatPlayerVoted." + player.getName(), null);
				results.options().copyDefaults(true);
				try {
					results.save(resultsFile);
				} catch (IOException ioe) {
				}
		    }
			// Reloads from disk whether or not the defaults were just written, so the flags read
			// below match the saved file.
			results = YamlConfiguration.loadConfiguration(resultsFile);
			// Makes the Voted lookup below read false for a first-time player; this change stays
			// in memory and is not saved here.
			if (!results.contains("Voted." + player.getName())) {
				results.set("Voted." + player.getName(), false);
		    }
		    // 54 slots make six rows of nine, so slot = row * 9 + column. Each & in the question
		    // becomes the § colour prefix, and the click handler rebuilds the same string to
		    // recognise this inventory.
		    Inventory inv = Bukkit.getServer().createInventory(player, 54, results.getString("Config.Question").replaceAll("&", "§"));
		    
		    // Button names carry their colour prefix because onInventoryClick matches the full
		    // display name, colour codes included.
		    yesItem = createYesPane(DyeColor.LIME, ChatColor.GREEN + lang.getString("Yes"));
		    noItem = createNoPane(DyeColor.PINK, ChatColor.RED + lang.getString("No"));
		    adminItem = createAdminPane(DyeColor.WHITE, ChatColor.WHITE + lang.getString("Admin-Panel"));
		    totalItem = createTotalItem(player, ChatColor.GOLD + lang.getString("Total-Votes"));
		    hiddenTotalItem = createHiddenTotalItem(player, ChatColor.GOLD + lang.getString("Total-Votes"));
		    fillerItem = createFillerPane(DyeColor.CYAN, ChatColor.RED + " ");
		    // Yes buttons fill columns 1 to 3 of rows 1 to 4; for example, row 2, column 1 gives
		    // slot 19.
		    inv.setItem(10, yesItem);
		    inv.setItem(11, yesItem);
		    inv.setItem(12, yesItem);
		    inv.setItem(19, yesItem);
		    inv.setItem(20, yesItem);
		    inv.setItem(21, yesItem);
		    inv.setItem(28, yesItem);
		    inv.setItem(29, yesItem);
		    inv.setItem(30, yesItem);
		    inv.setItem(37, yesItem);
		    inv.setItem(38, yesItem);
		    inv.setItem(39, yesItem);
		    // No buttons fill columns 5 to 7 of the same rows, mirroring the yes block across
		    // column 4.
		    inv.setItem(14, noItem);
		    inv.setItem(15, noItem);
		    inv.setItem(16, noItem);
		    inv.setItem(23, noItem);
		    inv.setItem(24, noItem);
		    inv.setItem(25, noItem);
		    inv.setItem(32, noItem);
		    inv.setItem(33, noItem);
		    inv.setItem(34, noItem);
		    inv.setItem(41, noItem);
		    inv.setItem(42, noItem);
		    inv.setItem(43, noItem);
		    // Bottom-right corner, row 5, column 8.
		    inv.setItem(53, adminItem);
		    // Slot 45 is the bottom-left corner. With totals enabled and ShowTotalBeforeVoting
		    // false, players who have not voted get the placeholder item, and those who have voted
		    // get the live counts. With ShowTotalBeforeVoting true, everyone sees the counts. With
		    // totals disabled, the slot stays empty.
		    if(results.getBoolean("Config.Total.ShowTotalToPlayers") == true) {
		    	if(results.getBoolean("Config.Total.ShowTotalBeforeVoting") == false) {
		    		if(results.getBoolean("Voted." + player.getName()) == false) {
		    			inv.setItem(45, hiddenTotalItem);
		    		}else{
		    			inv.setItem(45, totalItem);
		    		}
		    	}else{
		    		inv.setItem(45, totalItem);
		    	}
		    }else{
		    	inv.setItem(45, null);
		    }
		    // Filler covers row 0, columns 0, 4 and 8 of rows 1 to 4, and row 5 except its two
		    // corner slots, so that all 54 slots are set.
		    inv.setItem(0, fillerItem);
		    inv.setItem(1, fillerItem);
		    inv.setItem(2, fillerItem);
		    inv.setItem(3, fillerItem);
		    inv.setItem(4, fillerItem);
		    inv.setItem(5, fillerItem);
		    inv.setItem(6, fillerItem);
		    inv.setItem(7, fillerItem);
		    inv.setItem(8, fillerItem);
		    inv.setItem(9, fillerItem);
		    inv.setItem(13, fillerItem);
		    inv.setItem(17, fillerItem);
		    inv.setItem(18, fillerItem);
		    inv.setItem(22, fillerItem);
		    inv.setItem(26, fillerItem);
		    inv.setItem(27, fillerItem);
		    inv.setItem(31, fillerItem);
		    inv.setItem(35, fillerItem);
		    inv.setItem(36, fillerItem);
		    inv.setItem(40, fillerItem);
		    inv.setItem(44, fillerItem);
		    inv.setItem(46, fillerItem);
		    inv.setItem(47, fillerItem);
		    inv.setItem(48, fillerItem);
		    inv.setItem(49, fillerItem);
		    inv.setItem(50, fillerItem);
		    inv.setItem(51, fillerItem);
		    inv.setItem(52, fillerItem);
		    
		    player.openInventory(inv);
		  }
	  
	  /**
	   * Builds a pane with a legacy data value taken from the dye colour. The four pane builders
	   * differ only in the colour and name passed in.
	   */
	  private static ItemStack createYesPane(DyeColor dc, String name) {
		    ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		    ItemMeta im = is.getItemMeta();
		    im.setDisplayName(name);
		    is.setItemMeta(im);
		    return is;
		  }
	  private static ItemStack createNoPane(DyeColor dc, String name) {
		    ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		    ItemMeta im = is.getItemMeta();
		    im.setDisplayName(name);
		    is.setItemMeta(im);
		    return is;
		  }
	  private static ItemStack createAdminPane(DyeColor dc, String name) {
		    ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		    ItemMeta im = is.getItemMeta();
		    im.setDisplayName(name);
		    is.setItemMeta(im);
		    return is;
		  }
	  
	  /**
	   * Its name, a red space, is the label the click handler matches to ignore filler clicks.
	   */
	  private static ItemStack createFillerPane(DyeColor dc, String name) {
		    ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		    ItemMeta im = is.getItemMeta();
		    im.setDisplayName(name);
		    is.setItemMeta(im);
		    return is;
		  }
	  
	  /**
	   * Reads the stored yes count from disk on each call; Bukkit's getInt gives 0 when the key or
	   * file is missing.
	   */
	  public static int getYesCount() {
		  FileConfiguration config = null;
		    File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		    config = YamlConfiguration.loadConfiguration(file);
		    int yes = config.getInt("Results.Yes"); 
		  return yes;
	  }
	  
	  public static int getNoCount() {
		  FileConfiguration config = null;
		    File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		    config = YamlConfiguration.loadConfiguration(file);
		    int no = config.getInt("Results.No"); 
		  return no;
	  }
	  
	  /**
	   * Recreates vote-results.yml with zero counts if it is absent, then builds a name tag. Its
	   * lore shows yes and no counts, their sum and a coloured ratio bar, with labels from the
	   * configured language file.
	   */
	  private static ItemStack createTotalItem(Player player, String name) {
		  FileConfiguration results = null;
		    File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		    if (!resultsFile.exists()) { 
				try {
				    resultsFile.createNewFile();
				} catch (IOException ioe) {
				} 
		    	results = YamlConfiguration.loadConfiguration(resultsFile);
		    	results.set("Results.Yes", 0);
				results.set("Results.No", 0);
				try {
					results.save(resultsFile);
				} catch (IOException ioe) {
				}
		    }
			results = YamlConfiguration.loadConfiguration(resultsFile);		

		    FileConfiguration config = null;
		    File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
		    config = YamlConfiguration.loadConfiguration(file);
		    
		    FileConfiguration enLang = null;
		    File enLangFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "en-lang.yml");
		    enLang = YamlConfiguration.loadConfiguration(enLangFile);
		    
		    FileConfiguration lang = null;
		    File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
		    lang = YamlConfiguration.loadConfiguration(langFile);
		  
		  ItemStack is = new ItemStack(Material.NAME_TAG, 1);
		    ItemMeta im = is.getItemMeta();
		    im.setDisplayName(name);
		    String sRatio = "";
		    double dyes = results.getInt("Results.Yes");
		    double dno = results.getInt("Results.No");
		    // The ints feed the sum shown in the lore; the doubles above keep the ratio division
		    // from truncating to zero.
		    int yes = results.getInt("Results.Yes");
		    int no = results.getInt("Results.No");
		    // Ten-segment bar: green share for yes votes, the rest red
		    double yesv = Math.ceil((dyes / (dyes + dno)) * 10);
		    // With 3 yes and 2 no, yesv is 6.0, giving six green marks here and four red ones
		    // below. A fraction rounds up first: 1 yes and 2 no give 4 green and 6 red. With no
		    // votes at all, yesv is NaN, both loop tests are false, and the bar is empty.
		    for(int i = 0; i < yesv; i++) {
		    	sRatio += ChatColor.GREEN + "|";
		    }
		    // Continues from the green count up to 10 marks in total, so every non-empty bar is
		    // exactly ten marks long.
		    while(yesv < 10) {
		    	sRatio += ChatColor.RED + "|";
		    	yesv++;
		    }
		    // RESET after the bracket stops the dark gray from carrying into the marks or the text
		    // that follows.
		    String ratioSetup = ChatColor.DARK_GRAY + "[" + ChatColor.RESET + sRatio + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		    im.setLore(Arrays.asList(ChatColor.GREEN + lang.getString("Yays") + results.getInt("Results.Yes"), ChatColor.RED + lang.getString("Nays") + results.getInt("Results.No"), ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------", ChatColor.GOLD + lang.getString("Total") + "" + ChatColor.GREEN + (yes + no), ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------", ChatColor.GOLD + lang.getString("Ratio") + ratioSetup));
		    is.setItemMeta(im);
		    return is;
	  }
	  
	  /**
	   * Uses the same display name as the total item, so one click branch covers both. Its single
	   * lore line asks the player to vote before totals are shown.
	   */
	  private static ItemStack createHiddenTotalItem(Player player, String name) {
		  FileConfiguration results = null;
		    File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		    if (!resultsFile.exists()) { 
				try {
				    resultsFile.createNewFile();
				} catch (IOException ioe) {
				} 
		    	results = YamlConfiguration.loadConfiguration(resultsFile);
		    	results.set("Results.Yes", 0);
				results.set("Results.No", 0);
				try {
					results.save(resultsFile);
				} catch (IOException ioe) {
				}
		    }
			results = YamlConfiguration.loadConfiguration(resultsFile);		

		    FileConfiguration config = null;
		    File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
		    config = YamlConfiguration.loadConfiguration(file);
		    
		    FileConfiguration enLang = null;
		    File enLangFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "en-lang.yml");
		    enLang = YamlConfiguration.loadConfiguration(enLangFile);
		    
		    FileConfiguration lang = null;
		    File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
		    lang = YamlConfiguration.loadConfiguration(langFile);
		  ItemStack is = new ItemStack(Material.NAME_TAG, 1);
		    ItemMeta im = is.getItemMeta();
		    im.setDisplayName(name);
		    im.setLore(Arrays.asList(ChatColor.GOLD + lang.getString("Vote-Before-Total")));
		    is.setItemMeta(im);
		    return is;
	  }
	  
	  /**
	   * Runs for any inventory click; the cast assumes that whoever clicked is a player.
	   */
	  @EventHandler
	  public void onInventoryClick(InventoryClickEvent event)
	    throws IOException
	  {
		  String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
		  Player player = (Player)event.getWhoClicked();
		    FileConfiguration results = null;
		    File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
		    // Writes the same defaults as openVotingInventory when vote-results.yml is absent, so
		    // either entry point can create the file.
		    if (!resultsFile.exists()) { 
				try {
				    resultsFile.createNewFile();
				} catch (IOException ioe) {
				} 
		    	results = YamlConfiguration.loadConfiguration(resultsFile);
		    	results.set("Results.Yes", 0);
				results.set("Results.No", 0);
				results.set("Config.Question", "Insert Question Here");
				results.set("Config.VotingLocked", true);
				results.set("Config.Rewards.EnableRewards", true);
				results.set("Config.Rewards.Quantity", 2);
				results.set("Config.Rewards.Item", "diamond");
				results.set("Config.Rewards.SendRewardMessage", true);
				results.set("Config.Total.ShowTotalToPlayers", true);
				results.set("Config.Total.ShowTotalBeforeVoting", false);
		    	results.set("Voted." + player.getName(), false);
		    	results.set("WhatPlayerVoted." + player.getName(), null);
				results.options().copyDefaults(true);
				try {
					results.save(resultsFile);
				} catch (IOException ioe) {
				}
		    }
			results = YamlConfiguration.loadConfiguration(resultsFile);

		    FileConfiguration config = null;
		    File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
		    config = YamlConfiguration.loadConfiguration(file);
		    
		    FileConfiguration enLang = null;
		    File enLangFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "en-lang.yml");
		    enLang = YamlConfiguration.loadConfiguration(enLangFile);
		    
		    FileConfiguration lang = null;
		    File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
		    lang = YamlConfiguration.loadConfiguration(langFile);
		    
		    // Clicks in any inventory whose title differs from the current coloured question
		    // return here untouched. If the question changes while a GUI is open, that open GUI is
		    // no longer recognised.
		    if (!event.getInventory().getName().equalsIgnoreCase(results.getString("Config.Question").replaceAll("&", "§")))
		    {
		          return;
		    }
		    // Cancelling before any check keeps items in this GUI from being taken, and keeps an
		    // item on the cursor out of its empty slots.
		    event.setCancelled(true);
		    // Empty slots, such as slot 45 when totals are disabled, end the handling here after
		    // the cancel.
		    if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
				return;
			}
		    if (!event.getCurrentItem().getItemMeta().hasDisplayName()) {
				return;
			}
		    
		    // Button identity comes only from the display name, so label text from the language
		    // file decides which branch runs.
		    if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Yes"))) {
		    	event.setCancelled(true);
		    	// Saves a false flag for a first-time voter before the checks, so the player
		    	// appears in the file even if the vote is then refused.
		    	if (!results.contains("Voted." + player.getName())) {
					results.set("Voted." + player.getName(), false);
					results.save(resultsFile);
				}
				// Voting-locked is checked before already-voted, so a locked poll shows the lock
				// message even to players who voted earlier.
				if (results.getBoolean("Config.VotingLocked") != false) {
			      event.getWhoClicked().closeInventory();
			      player.sendMessage(prefix + ChatColor.GOLD + lang.getString("Voting-Locked"));
			      return;
				}
				if (results.getBoolean("Voted." + player.getName()) != false) {
			      player.closeInventory();
			      player.sendMessage(prefix + ChatColor.RED + lang.getString("Already-Voted"));
			      return;
				}
				// The increment, the voted flag and the recorded choice go to disk in one save,
				// which comes before the thanks and reward calls below.
				results.set("Results.Yes", results.getInt("Results.Yes") + 1);
			    event.getWhoClicked().closeInventory();
			    results.set("Voted." + player.getName(), true);
			    results.set("WhatPlayerVoted." + player.getName(), "yes");
				results.save(resultsFile);
				YesVoteThanks.sendThanksAndRatio(player);
				RewardMessenger.sendRewardMessage(player);
				RewardGiver.giveReward(player);
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
			}else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + lang.getString("No"))){
				event.setCancelled(true);
				if (!results.contains("Voted." + player.getName())) {
					results.set("Voted." + player.getName(), false);
					results.save(resultsFile);
				}
				if (results.getBoolean("Config.VotingLocked") != false) {
				      event.getWhoClicked().closeInventory();
				      player.sendMessage(prefix + ChatColor.GOLD + lang.getString("Voting-Locked"));
				      return;
					}
				if (results.getBoolean("Voted." + player.getName()) != false) {
				      player.closeInventory();
				      player.sendMessage(prefix + ChatColor.RED + lang.getString("Already-Voted"));
				      return;
				}
				results.set("Results.No", results.getInt("Results.No") + 1);
			    event.getWhoClicked().closeInventory();
			    results.set("Voted." + player.getName(), true);
			    results.set("WhatPlayerVoted." + player.getName(), "no");
				results.save(resultsFile);
				NoVoteThanks.sendThanksAndRatio(player);
				// With rewards disabled, this branch stops after the thanks, so no reward message,
				// item or sound follows a no vote.
				if(results.getBoolean("Config.Rewards.EnableRewards") != true) {
					return;
				}
				RewardMessenger.sendRewardMessage(player);
				RewardGiver.giveReward(player);
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
			}else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.WHITE + lang.getString("Admin-Panel"))){
				event.setCancelled(true);
				// Only holders of player.vote.admin reach the admin panel; others get the
				// no-access message and the GUI closes.
				if (!player.hasPermission("player.vote.admin")) {
				      event.getWhoClicked().closeInventory();
				      player.sendMessage(prefix + ChatColor.RED + lang.getString("Admin-Panel-No-Access"));
				      return;
				  }
				VoteAdminPanel.openAdminPanel(player);
			} else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + lang.getString("Total-Votes"))) {
				event.setCancelled(true);
			}else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + " ")) {
				event.setCancelled(true);
			}
	  }

	/**
	 * Rounds to a whole number through DecimalFormat's default half-even mode and parses the text
	 * back; for example, 3.7 gives 4.0 and 2.5 gives 2.0.
	 */
	static Double formatWhole(double val){
	    DecimalFormat df2 = new DecimalFormat("###");
	    return Double.valueOf(df2.format(val));
	}
}
