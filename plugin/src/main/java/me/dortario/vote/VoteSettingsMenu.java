/*
 * Gives a settings menu that flips three booleans in plugins/Vote/vote-results.yml:
 * Config.Rewards.EnableRewards, Config.Total.ShowTotalToPlayers and
 * Config.Total.ShowTotalBeforeVoting. openSettingsPanel reads the file and shows each one as a
 * lime Enabled pane or a pink Disabled pane. onInventoryClick recognises the menu by its title. A
 * click on a pane stores the opposite value, saves, and reopens the menu so it redraws from the
 * file. The Back sign calls VoteAdminPanel.openAdminPanel, and VotePanel reads these keys when it
 * builds and handles the voting menu.
 */
package me.dortario.vote;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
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
 * The static items are rebuilt on every opening and shared by all viewers. The click handler
 * matches them by display name.
 */
public class VoteSettingsMenu implements Listener {

	// Menu items, kept so they can be referenced later
	private static ItemStack rewardsOnItem;
	private static ItemStack visibleTotalOnItem;
	private static ItemStack totalBeforeOnItem;
	private static ItemStack rewardsOffItem;
	private static ItemStack visibleTotalOffItem;
	private static ItemStack totalBeforeOffItem;
	private static ItemStack filler;
	private static ItemStack backItem;

	String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] "
			+ ChatColor.RESET;
	String yaysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Yays" + ChatColor.DARK_GRAY + "] "
			+ ChatColor.RESET;
	String naysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Nays" + ChatColor.DARK_GRAY + "] "
			+ ChatColor.RESET;
	String questionPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "Question" + ChatColor.DARK_GRAY + "] "
			+ ChatColor.RESET;
	String altYaysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Yays" + ChatColor.DARK_GRAY + "] "
			+ ChatColor.RESET;
	String altNaysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Nays" + ChatColor.DARK_GRAY + "] "
			+ ChatColor.RESET;

	/**
	 * This method is the entire GUI inventory itself
	 * 
	 * @param player Player entity
	 */
	public static void openSettingsPanel(Player player) {
		// onInventoryClick recognises this menu by its title alone, so the title must stay equal
		// to the string compared there.
		Inventory inv = Bukkit.getServer().createInventory(player, 54, ChatColor.BLUE + "True or False Panel");
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");

		// The file is read here without being created. getBoolean gives false for a missing key,
		// so each absent toggle shows as Disabled.
		config = YamlConfiguration.loadConfiguration(file);

		@SuppressWarnings("unused")
		String both = ChatColor.RED + "B" + ChatColor.GREEN + "o" + ChatColor.RED + "t" + ChatColor.GREEN + "h"
				+ ChatColor.RESET;
		filler = createColoredPane(DyeColor.BLUE, ChatColor.RED + " ");
		rewardsOnItem = createColoredPane(DyeColor.LIME, ChatColor.GREEN + "Rewards Enabled");
		visibleTotalOnItem = createColoredPane(DyeColor.LIME, ChatColor.GREEN + "Visible Total Enabled");
		totalBeforeOnItem = createColoredPane(DyeColor.LIME, ChatColor.GREEN + "Total Before Voting Enabled");
		rewardsOffItem = createDyedPane(DyeColor.PINK, ChatColor.RED + "Rewards Disabled");
		visibleTotalOffItem = createDyedPane(DyeColor.PINK, ChatColor.RED + "Visible Total Disabled");
		totalBeforeOffItem = createDyedPane(DyeColor.PINK, ChatColor.RED + "Total Before Voting Disabled");
		backItem = createSignItem(ChatColor.RED + "" + ChatColor.UNDERLINE + "Back");

		// Toggle items
		if (config.getBoolean("Config.Rewards.EnableRewards") == true) {
			inv.setItem(13, rewardsOnItem);
		} else {
			inv.setItem(13, rewardsOffItem);
		}
		if (config.getBoolean("Config.Total.ShowTotalToPlayers") == true) {
			inv.setItem(22, visibleTotalOnItem);
		} else {
			inv.setItem(22, visibleTotalOffItem);
		}
		if (config.getBoolean("Config.Total.ShowTotalBeforeVoting") == true) {
			inv.setItem(31, totalBeforeOnItem);
		} else {
			inv.setItem(31, totalBeforeOffItem);
		}

		// Back Button
		inv.setItem(43, backItem);

		// Fillers
		inv.setItem(0, filler);
		// The fillers frame the grid: the top and bottom rows plus columns 0 and 8. Interior slots
		// other than the toggles and Back stay empty.
		inv.setItem(1, filler);
		inv.setItem(2, filler);
		inv.setItem(3, filler);
		inv.setItem(4, filler);
		inv.setItem(5, filler);
		inv.setItem(6, filler);
		inv.setItem(7, filler);
		inv.setItem(8, filler);
		inv.setItem(9, filler);
		inv.setItem(17, filler);
		inv.setItem(18, filler);
		inv.setItem(26, filler);
		inv.setItem(27, filler);
		inv.setItem(35, filler);
		inv.setItem(36, filler);
		inv.setItem(44, filler);
		inv.setItem(45, filler);
		inv.setItem(46, filler);
		inv.setItem(47, filler);
		inv.setItem(48, filler);
		inv.setItem(49, filler);
		inv.setItem(50, filler);
		inv.setItem(51, filler);
		inv.setItem(52, filler);
		inv.setItem(53, filler);

		player.openInventory(inv);
	}

	/**
	 * Colours a stained glass pane by the dye's wool data value and sets its name, which the
	 * handler matches. createDyedPane builds panes the same way.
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

	/**
	 * The Back sign takes no colour data, and the handler compares its underlined red name.
	 */
	private static ItemStack createSignItem(String name) {
		ItemStack is = new ItemStack(Material.SIGN, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);

		return is;
	}

	/**
	 * Involves all click listeners
	 * 
	 * @param event InventoryClickEvent
	 * @throws IOException when saving vote-results.yml fails
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) throws IOException {
		@SuppressWarnings("unused")
		String both = ChatColor.RED + "B" + ChatColor.GREEN + "o" + ChatColor.RED + "t" + ChatColor.GREEN + "h"
				+ ChatColor.RESET;
		// getWhoClicked returns a HumanEntity, so the cast requires the clicker to be a Player.
		Player player = (Player) event.getWhoClicked();
		/**
		 * Creates vote-results.yml with default results if it is missing
		 */
		FileConfiguration config = null;
		File file = new File("plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		// This block runs for every inventory click on the server, before the title check. A file
		// created here holds only the two counts, so the toggle keys read as false until they are
		// set.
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
		//
		config = YamlConfiguration.loadConfiguration(file);
		//
		/**
		 * END file making
		 */
		if (!event.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + "True or False Panel")) {
			return;
		}

		// Every click in this panel is cancelled here, on an empty slot as on any named or unnamed
		// item, which also covers the Back sign.
		event.setCancelled(true);
		if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (!event.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		// The names differ, so at most one of these separate ifs matches. Each branch saves before
		// reopening because openSettingsPanel reads the file afresh. For example, clicking Rewards
		// Enabled stores false, and slot 13 then shows Rewards Disabled.
		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Rewards Enabled")) {
			event.setCancelled(true);
			config.set("Config.Rewards.EnableRewards", false);
			config.save(file);
			player.closeInventory();
			openSettingsPanel(player);
		}

		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Visible Total Enabled")) {
			event.setCancelled(true);
			config.set("Config.Total.ShowTotalToPlayers", false);
			config.save(file);
			player.closeInventory();
			openSettingsPanel(player);
		}

		if (event.getCurrentItem().getItemMeta().getDisplayName()
				.equals(ChatColor.GREEN + "Total Before Voting Enabled")) {
			event.setCancelled(true);
			config.set("Config.Total.ShowTotalBeforeVoting", false);
			config.save(file);
			player.closeInventory();
			openSettingsPanel(player);
		}

		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Rewards Disabled")) {
			event.setCancelled(true);
			config.set("Config.Rewards.EnableRewards", true);
			config.save(file);
			player.closeInventory();
			openSettingsPanel(player);
		}

		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Visible Total Disabled")) {
			event.setCancelled(true);
			config.set("Config.Total.ShowTotalToPlayers", true);
			config.save(file);
			player.closeInventory();
			openSettingsPanel(player);
		}

		if (event.getCurrentItem().getItemMeta().getDisplayName()
				.equals(ChatColor.RED + "Total Before Voting Disabled")) {
			event.setCancelled(true);
			config.set("Config.Total.ShowTotalBeforeVoting", true);
			config.save(file);
			player.closeInventory();
			openSettingsPanel(player);
		}

		if (event.getCurrentItem().getItemMeta().getDisplayName()
				.equals(ChatColor.RED + "" + ChatColor.UNDERLINE + "Back")) {
			// Back calls VoteAdminPanel.openAdminPanel. The click was already cancelled above.
			VoteAdminPanel.openAdminPanel(player);
		} else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + " ")) {
			event.setCancelled(true);
		}
	}

}
