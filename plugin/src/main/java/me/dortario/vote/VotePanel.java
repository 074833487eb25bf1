/*
 * Shows a 54-slot voting menu and turns clicks in it into yes or no votes stored in
 * plugins/Vote/vote-results.yml. openVotePanel creates that file with default settings when it is
 * absent, builds the items through the private factories, and opens the menu titled with
 * Config.Question. The @EventHandler onInventoryClick reloads the file on each click. It
 * recognises the menu by that same title and each item by its exact display name, then checks the
 * lock and the player's Voted flag before counting a vote and saving. The file is the only state
 * the two paths share.
 */
package me.dortario.vote;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;

import me.dortario.vote.notify.RewardGiver;
import me.dortario.vote.notify.RewardMessage;
import me.dortario.vote.reward.RatioMessage;
import me.dortario.vote.reward.YesVoteMessage;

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
 * The item fields are static, so each openVotePanel call replaces them for all players. The click
 * handler matches items by display name, not by these references.
 */
public class VotePanel implements Listener {

	// Menu items, kept so they can be referenced later
	private static ItemStack yesItem;
	private static ItemStack noItem;
	private static ItemStack adminItem;
	private static ItemStack totalItem;
	private static ItemStack totalLockedItem;
	private static ItemStack filler;

	/**
	 * This method is the entire GUI inventory itself
	 * 
	 * @param player Player entity
	 */
	public static void openVotePanel(final Player player) {
		/**
		 * Creates vote-results.yml with default values if it is missing
		 */
		FileConfiguration config = null;
		// The path is relative to the process working directory. Each method in this document
		// builds the same path separately, so relocating the file means changing every copy.
		File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		if (!file.exists()) {
			// Does NOT exist
			try {
				file.createNewFile();
			} catch (IOException ignored) {
			}
			config = YamlConfiguration.loadConfiguration(file);
			config.set("Results.Yes", 0);
			config.set("Results.No", 0);
			config.set("Config.Question", "Insert Question Here");
			// A new poll starts locked, and onInventoryClick refuses both votes while this is
			// true.
			config.set("Config.VotingLocked", true);
			config.set("Config.Rewards.EnableRewards", true);
			config.set("Config.Rewards.Quantity", 2);
			config.set("Config.Rewards.Item", "diamond");
			config.set("Config.Rewards.SendRewardMessage", true);
			config.set("Config.Total.ShowTotalToPlayers", true);
			config.set("Config.Total.ShowTotalBeforeVoting", false);
			// Only the opening player is seeded here. Other players are added to the file on their
			// first yes or no click.
			config.set("Voted." + player.getName(), false);
			config.set("WhatPlayerVoted." + player.getName(), null);
			config.options().copyDefaults(true);
			try {
				config.save(file);
			} catch (IOException ignore) {
			}
		}
		//
		config = YamlConfiguration.loadConfiguration(file);
		// Config.Question must be present, because the next statement uses it directly as the
		// title. This Voted default changes only the loaded copy, which the total-slot choice
		// below reads. It is not saved.
		if (!config.contains("Voted." + player.getName())) {
			config.set("Voted." + player.getName(), false);
		}
		//
		//
		// Creating entire GUI here
		Inventory inv = Bukkit.getServer().createInventory(player, 54,
				config.getString("Config.Question").replaceAll("&", "§"));
		//
		yesItem = createColoredPane(DyeColor.LIME, ChatColor.GREEN + "Yes");
		noItem = createDyedPane(DyeColor.PINK, ChatColor.RED + "No");
		adminItem = createTintedPane(DyeColor.WHITE, ChatColor.WHITE + "Admin Panel");
		totalItem = createResultsItem(player, ChatColor.GOLD + "Total Votes");
		totalLockedItem = createLockedItem(player, ChatColor.GOLD + "Total Votes");
		filler = createStainedPane(DyeColor.CYAN, ChatColor.RED + " ");
		//
		// Yes Item
		inv.setItem(10, yesItem);
		inv.setItem(11, yesItem);
		inv.setItem(12, yesItem);
		//
		// Filling with Yes items
		inv.setItem(19, yesItem);
		inv.setItem(20, yesItem);
		inv.setItem(21, yesItem);
		//
		// Filling with Yes items
		inv.setItem(28, yesItem);
		inv.setItem(29, yesItem);
		inv.setItem(30, yesItem);
		//
		// Filling with Yes items
		inv.setItem(37, yesItem);
		inv.setItem(38, yesItem);
		inv.setItem(39, yesItem);
		//
		// No Item
		inv.setItem(14, noItem);
		inv.setItem(15, noItem);
		inv.setItem(16, noItem);
		//
		// Filling with No items
		inv.setItem(23, noItem);
		inv.setItem(24, noItem);
		inv.setItem(25, noItem);
		//
		// Filling with No items
		inv.setItem(32, noItem);
		inv.setItem(33, noItem);
		inv.setItem(34, noItem);
		//
		// Filling with No items
		inv.setItem(41, noItem);
		inv.setItem(42, noItem);
		inv.setItem(43, noItem);
		//
		// Admin Item
		inv.setItem(53, adminItem);
		//
		// Filling with Total LOCKED Item
		if (config.getBoolean("Config.Total.ShowTotalToPlayers") == true) {
			if (config.getBoolean("Config.Total.ShowTotalBeforeVoting") == false) {
				if (config.getBoolean("Voted." + player.getName()) == false) {
					inv.setItem(45, totalLockedItem);
				} else {
					inv.setItem(45, totalItem);
				}
			} else {
				inv.setItem(45, totalItem);
			}
		} else {
			inv.setItem(45, null);
		}
		//
		//
		// Fillers
		inv.setItem(0, filler);
		inv.setItem(1, filler);
		inv.setItem(2, filler);
		inv.setItem(3, filler);
		inv.setItem(4, filler);
		inv.setItem(5, filler);
		inv.setItem(6, filler);
		inv.setItem(7, filler);
		inv.setItem(8, filler);
		inv.setItem(9, filler);
		inv.setItem(13, filler);
		inv.setItem(17, filler);
		inv.setItem(18, filler);
		inv.setItem(22, filler);
		inv.setItem(26, filler);
		inv.setItem(27, filler);
		inv.setItem(31, filler);
		inv.setItem(35, filler);
		inv.setItem(36, filler);
		inv.setItem(40, filler);
		inv.setItem(44, filler);
		inv.setItem(46, filler);
		inv.setItem(47, filler);
		inv.setItem(48, filler);
		inv.setItem(49, filler);
		inv.setItem(50, filler);
		inv.setItem(51, filler);
		inv.setItem(52, filler);
		//
		player.openInventory(inv);
	}

	/**
	 * The third argument is the legacy damage value, and for stained glass the dye's wool data
	 * picks the pane colour. The next three factories build panes the same way.
	 */
	private static ItemStack createColoredPane(DyeColor dc, String name) {
		ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);

		return is;
	}

	private static ItemStack createDyedPane(DyeColor dc, String name) {
		ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);

		return is;
	}

	private static ItemStack createTintedPane(DyeColor dc, String name) {
		ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);

		return is;
	}

	private static ItemStack createStainedPane(DyeColor dc, String name) {
		ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);

		return is;
	}

	/**
	 * The counts are read straight from the file, so this tag reflects every vote saved before
	 * this opening. Its lore lists the yes and no counts, their sum and a ten-segment ratio bar.
	 */
	private static ItemStack createResultsItem(Player player, String name) {
		/**
		 * This creates the result item, showing the total votes and the ratio
		 */
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		// A file created here holds only the two counts, so both read as zero.
		if (!file.exists()) {
			// Does NOT exist
			try {
				file.createNewFile();
			} catch (IOException ignored) {
			}
			config = YamlConfiguration.loadConfiguration(file);
			config.set("Results.Yes", 0);
			config.set("Results.No", 0);
			try {
				config.save(file);
			} catch (IOException ignore) {
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
		ItemStack is = new ItemStack(Material.NAME_TAG, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);

		// Ten-segment ratio bar: green for the share of yes votes, red for the rest
		StringBuilder mratio = new StringBuilder("");
		// The counts are read as doubles so the division below keeps its fraction, and as ints for
		// the Total line.
		double dyes = config.getInt("Results.Yes");
		double dno = config.getInt("Results.No");
		int yes = config.getInt("Results.Yes");
		int no = config.getInt("Results.No");

		// Example: 1 yes and 1 no gives 5.0, so 5 green then 5 red segments. A fraction rounds up,
		// so 1 yes and 2 no give 4 green and 6 red. With no votes this is 0/0 = NaN. Both loop
		// conditions are then false, and the bar is empty.
		double yesv = Math.ceil((dyes / (dyes + dno)) * 10);

		for (int i = 0; i < (yesv); i++) {
			mratio.append(ChatColor.GREEN);
			mratio.append("|");
		}
		// Red segments are added from the green count up to ten, so a bar with any votes always
		// has ten segments in all.
		while (yesv < 10) {
			mratio.append(ChatColor.RED);
			mratio.append("|");
			yesv += 1;
		}

		String ratioSetup = ChatColor.DARK_GRAY + "[" + ChatColor.RESET + mratio.toString() + ChatColor.DARK_GRAY + "] "
				+ ChatColor.RESET;

		im.setLore(Arrays.asList(ChatColor.GREEN + "Yays: " + config.getInt("Results.Yes"),
				ChatColor.RED + "Nays: " + config.getInt("Results.No"),
				"" + ChatColor.DARK_AQUA + ChatColor.STRIKETHROUGH + "----------",
				ChatColor.GOLD + "Total: " + ChatColor.GREEN + (yes + no),
				"" + ChatColor.DARK_AQUA + ChatColor.STRIKETHROUGH + "----------", ChatColor.GOLD + "Ratio: "
						+ ratioSetup));
		is.setItemMeta(im);

		return is;
	}

	/**
	 * The tag shown in slot 45 until the player may see the counts. It loads the file but puts
	 * none of its values on the item.
	 */
	private static ItemStack createLockedItem(Player player, String name) {
		/**
		 * This creates the total item shown before the player has voted
		 */
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		if (!file.exists()) {
			// Does NOT exist
			try {
				file.createNewFile();
			} catch (IOException ignored) {
			}
			config = YamlConfiguration.loadConfiguration(file);
			config.set("Results.Yes", 0);
			config.set("Results.No", 0);
			try {
				config.save(file);
			} catch (IOException ignore) {
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
		ItemStack is = new ItemStack(Material.NAME_TAG, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);

		im.setLore(Arrays.asList(ChatColor.GOLD + "You must vote before seeing the Total!"));
		is.setItemMeta(im);

		return is;
	}

	/**
	 * Rounds a double to a whole number using DecimalFormat
	 */
	static Double roundToWhole(double val) {
		// DecimalFormat rounds half-even by default, and the pattern has no grouping, so 2.5 gives
		// 2.0, 3.5 gives 4.0 and 1234.6 gives 1235.0.
		DecimalFormat df2 = new DecimalFormat("###");
		return Double.valueOf(df2.format(val));
	}

	/**
	 * Involves all click listeners
	 * 
	 * @param event InventoryClickEvent
	 * @throws IOException when saving vote-results.yml fails
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) throws IOException {
		String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] "
				+ ChatColor.RESET;
		Player player = (Player) event.getWhoClicked();
		/**
		 * Creates vote-results.yml with default values if it is missing
		 */
		FileConfiguration config = null;
		// This block and the reload run for every inventory click on the server, before the title
		// check.
		File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		if (!file.exists()) {
			// Does NOT exist
			try {
				file.createNewFile();
			} catch (IOException ignored) {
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
			config.set("WhatPlayerVoted." + player.getName(), null);
			config.options().copyDefaults(true);
			try {
				config.save(file);
			} catch (IOException ignore) {
			}
		}
		//
		config = YamlConfiguration.loadConfiguration(file);
		//
		/**
		 * END file making
		 */
		//
		if (!event.getInventory().getName().equalsIgnoreCase(
				config.getString("Config.Question").replaceAll("&", "§"))) {
			// The menu is recognised only by its title, compared ignoring case with the current
			// Config.Question after & becomes §. If the question changes while a menu is open,
			// clicks in that menu stop matching.
			return;
		}
		// Cancelling before any check stops every item in this menu from being taken, even
		// unnamed ones, and keeps an item on the cursor out of its empty slots.
		event.setCancelled(true);
		// An empty slot gives a null item. Items without meta or a display name have nothing to
		// match, and the cancel above already blocks them.
		if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (!event.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}
		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Yes")) {
			event.setCancelled(true);

			// The lock and the Voted flag are checked before the count changes. Writing a false
			// entry here records the player even when the vote is then refused.
			if (!config.contains("Voted." + player.getName())) {
				config.set("Voted." + player.getName(), false);
				config.save(file);
			}

			// getBoolean gives false for a missing key, so a file without Config.VotingLocked lets
			// votes through.
			if (config.getBoolean("Config.VotingLocked") != false) {
				event.getWhoClicked().closeInventory();
				player.sendMessage(prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked.");
				return;
			}
			if (config.getBoolean("Voted." + player.getName()) != false) {
				player.closeInventory();
				player.sendMessage(prefix + ChatColor.RED + "You have already voted on this poll!");
				return;
			}
			//
			config.set("Results.Yes", config.getInt("Results.Yes") + 1);
			//
			event.getWhoClicked().closeInventory();

			config.set("Voted." + player.getName(), true);
			config.set("WhatPlayerVoted." + player.getName(), "yes");
			//
			config.save(file);

			YesVoteMessage.showYesMessage(player);
			RewardMessage.sendRewardMessage(player);
			RewardGiver.giveReward(player);

			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
		} else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "No")) {
			event.setCancelled(true);

			if (!config.contains("Voted." + player.getName())) {
				config.set("Voted." + player.getName(), false);
				config.save(file);
			}
			//
			if (config.getBoolean("Config.VotingLocked") != false) {
				event.getWhoClicked().closeInventory();
				player.sendMessage(prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked.");
				return;
			}
			if (config.getBoolean("Voted." + player.getName()) != false) {
				player.closeInventory();
				player.sendMessage(prefix + ChatColor.RED + "You have already voted on this poll!");
				return;
			}
			//
			config.set("Results.No", config.getInt("Results.No") + 1);
			//
			event.getWhoClicked().closeInventory();

			config.set("Voted." + player.getName(), true);
			config.set("WhatPlayerVoted." + player.getName(), "no");
			//
			config.save(file);

			RatioMessage.showRatio(player);

			// When rewards are disabled the vote still counts, but the reward message, the reward
			// and the sound are skipped.
			if (config.getBoolean("Config.Rewards.EnableRewards") != true) {
				return;
			}

			RewardMessage.sendRewardMessage(player);
			RewardGiver.giveReward(player);

			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
		} else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.WHITE + "Admin Panel")) {
			event.setCancelled(true);

			// Without player.vote.admin the menu closes with a message. With it,
			// VoteAdminPanel.openAdminPanel is called.
			if (!player.hasPermission("player.vote.admin")) {
				event.getWhoClicked().closeInventory();
				player.sendMessage(prefix + ChatColor.RED + "You do not have access to the Admin Panel!");
			} else {
				VoteAdminPanel.openAdminPanel(player);
			}
		} else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Total Votes")) {
			event.setCancelled(true);
		} else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + " ")) {
			event.setCancelled(true);
		}
	}

}
