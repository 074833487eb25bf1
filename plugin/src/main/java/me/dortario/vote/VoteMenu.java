/*
 * Shows a 54-slot window with three on/off voting settings stored in vote-results.yml, and flips a
 * setting when its pane is clicked. openMenu reads that file, config.yml and the language file
 * that config.yml names. It places a green "enabled" or red "disabled" pane at slots 13, 22 and 31
 * for each boolean under Config, then adds a back sign and a blue border. onInventoryClick finds
 * the window by its title and identifies the clicked item only by its display name. It writes the
 * opposite boolean, saves, and calls openMenu again so the new state shows. Titles and item names
 * are built from the same language keys and colour codes in both methods, so they must be changed
 * together.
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

public class VoteMenu implements Listener {

    /**
     * Every openMenu call rebuilds these items, and all players share them. The click handler
     * compares display names, not these instances.
     */
    private static ItemStack rewardsEnabledItem, visibleTotalEnabledItem, totalBeforeVotingEnabledItem, rewardsDisabledItem, visibleTotalDisabledItem, totalBeforeVotingDisabledItem, fillerItem, backItem;

    String votingPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting"
            + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String yaysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Yays"
            + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String naysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Nays"
            + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String questionPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "Question"
            + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

    String yaysPrefixCopy = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Yays"
            + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String naysPrefixCopy = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Nays"
            + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

    /**
     * The files are read from disk on every call, so edits to vote-results.yml or the language
     * file show the next time the window opens.
     */
    public static void openMenu(Player player) {
        FileConfiguration results = null;
        File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
        results = YamlConfiguration.loadConfiguration(resultsFile);
        FileConfiguration config = null;
        File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
        config = YamlConfiguration.loadConfiguration(file);
        FileConfiguration lang = null;
        // The Language key gives the base name of the file, so "Language: en-lang" loads
        // plugins/VoteGUI/en-lang.yml.
        File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
        lang = YamlConfiguration.loadConfiguration(langFile);

        // onInventoryClick accepts a click only when the window name equals this blue-prefixed
        // title, ignoring case.
        Inventory inv = Bukkit.getServer().createInventory(player, 54, ChatColor.BLUE + lang.getString("True-False-Options"));

        String both = ChatColor.RED + "B" +ChatColor.GREEN + "o" + ChatColor.RED + "t" + ChatColor.GREEN + "h" + ChatColor.RESET;

        // The click handler recognises the filler only by this name, red followed by one space.
        fillerItem = createPane(DyeColor.BLUE, ChatColor.RED + " ");
        // Enabled names carry a green code and disabled names a red one. The handler matches the
        // colour code together with the text, so a colour changed here must also change there.
        rewardsEnabledItem = createPane(DyeColor.LIME, ChatColor.GREEN + lang.getString("Rewards-Enabled"));
        visibleTotalEnabledItem = createPane(DyeColor.LIME, ChatColor.GREEN + lang.getString("Visible-Total-Enabled"));
        totalBeforeVotingEnabledItem = createPane(DyeColor.LIME, ChatColor.GREEN + lang.getString("Total-Before-Voting-Enabled"));
        // These are built the same way as the enabled panes, but with pink glass and red names.
        rewardsDisabledItem = createPaneVariant(DyeColor.PINK, ChatColor.RED + lang.getString("Rewards-Disabled"));
        visibleTotalDisabledItem = createPaneVariant(DyeColor.PINK, ChatColor.RED + lang.getString("Visible-Total-Disabled"));
        totalBeforeVotingDisabledItem = createPaneVariant(DyeColor.PINK, ChatColor.RED + lang.getString("Total-Before-Voting-Disabled"));
        // The click handler matches this exact red and underline prefix to send the player back.
        backItem = createSign(ChatColor.RED + "" + ChatColor.UNDERLINE + lang.getString("Back"));

        // getBoolean gives false for a missing key. A results file holding only Results.Yes and
        // Results.No therefore shows all three settings as disabled.
        if (results.getBoolean("Config" + ".Rewards.EnableRewards") == true) {
            inv.setItem(13, rewardsEnabledItem);
        } else {
            inv.setItem(13, rewardsDisabledItem);
        }

        if (results.getBoolean("Config" + ".Total.ShowTotalToPlayers") == true) {
            inv.setItem(22, visibleTotalEnabledItem);
        } else {
            inv.setItem(22, visibleTotalDisabledItem);
        }

        if (results.getBoolean("Config" + ".Total.ShowTotalBeforeVoting") == true) {
            inv.setItem(31, totalBeforeVotingEnabledItem);
        } else {
            inv.setItem(31, totalBeforeVotingDisabledItem);
        }

        // Slot 43 is row 4, column 7, just inside the right border at 44.
        inv.setItem(43, backItem);

        // Border: row 0 (0-8), column 0 (9, 18, 27, 36), column 8 (17, 26, 35, 44) and row 5 from
        // 45 to 53.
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
        inv.setItem(17, fillerItem);
        inv.setItem(18, fillerItem);
        inv.setItem(26, fillerItem);
        inv.setItem(27, fillerItem);
        inv.setItem(35, fillerItem);
        inv.setItem(36, fillerItem);
        inv.setItem(44, fillerItem);

        inv.setItem(45, fillerItem);
        inv.setItem(46, fillerItem);
        inv.setItem(47, fillerItem);
        inv.setItem(48, fillerItem);
        inv.setItem(49, fillerItem);
        inv.setItem(50, fillerItem);
        inv.setItem(51, fillerItem);
        inv.setItem(52, fillerItem);
        inv.setItem(53, fillerItem);

        player.openInventory(inv);
    }

    /**
     * The colour is chosen through the pane's data value, taken from the dye's wool data.
     */
    private static ItemStack createPane(DyeColor dc, String name) {
        ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(name);
        is.setItemMeta(im);

        return is;
    }

    /**
     * This builds panes exactly as createPane does; openMenu uses it for the disabled panes.
     */
    private static ItemStack createPaneVariant(DyeColor dc, String name) {
        ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(name);
        is.setItemMeta(im);

        return is;
    }

    /**
     * The sign gets a display name only, with no data value.
     */
    private static ItemStack createSign(String name) {
        ItemStack is = new ItemStack(Material.SIGN, 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(name);
        is.setItemMeta(im);

        return is;
    }

    /**
     * This runs for every inventory click on the server, so each click loads three files before
     * the title check rejects other windows. Only the save calls inside the toggle branches can
     * throw the declared IOException.
     */
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) throws IOException {
        Player player = (Player) event.getWhoClicked();

        FileConfiguration restults = null;
        File restultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
        // A missing results file is created with Results.Yes and Results.No set to 0. Failures to
        // create or save it are ignored, and the reload below then reads whatever exists.
        if (!restultsFile.exists()) {
            try {
                restultsFile.createNewFile();
            } catch (IOException ignored) {
            }
            restults = YamlConfiguration.loadConfiguration(restultsFile);
            restults.set("Results" + ".Yes", Integer.valueOf(0));
            restults.set("Results" + ".No", Integer.valueOf(0));
            try {
                restults.save(restultsFile);
            } catch (IOException ignored) {
            }
        }
        restults = YamlConfiguration.loadConfiguration(restultsFile);

        FileConfiguration config = null;
        File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
        config = YamlConfiguration.loadConfiguration(file);

        FileConfiguration enLang = null;
        File enLangFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "en-lang.yml");
        enLang = YamlConfiguration.loadConfiguration(enLangFile);

        FileConfiguration lang = null;
        File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
        lang = YamlConfiguration.loadConfiguration(langFile);

        // The window is matched only by its title text, so any other inventory with the same name
        // is handled here too.
        if (!event.getInventory().getName().equalsIgnoreCase(ChatColor.BLUE + lang.getString("True-False-Options"))) {
            return;
        }

        // Cancels any click while this menu is open, including the player's own inventory rows
        // and empty slots, so nothing can be taken, moved or put down.
        event.setCancelled(true);

        // clicks outside the window carry no item
        if(event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) return;

        // items without a custom name match none of the menu entries
        if (event.getCurrentItem().getItemMeta().getDisplayName() == null) return;

        // Clicking a green pane stores false under its key. A red pane stores true, as in the
        // three branches that follow.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Rewards-Enabled"))) {
            event.setCancelled(true);
            // This is the same key openMenu reads to choose the pane for slot 13.
            restults.set("Config.Rewards.EnableRewards", Boolean.valueOf(false));
            restults.save(restultsFile);
            // Closing and reopening rebuilds the window from the saved file, so the clicked slot
            // now shows the opposite pane.
            player.closeInventory();
            openMenu(player);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Visible-Total-Enabled"))) {
            event.setCancelled(true);
            // This key controls slot 22.
            restults.set("Config.Total.ShowTotalToPlayers", Boolean.valueOf(false));
            restults.save(restultsFile);
            player.closeInventory();
            openMenu(player);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Total-Before-Voting-Enabled"))) {
            event.setCancelled(true);
            // This key controls slot 31.
            restults.set("Config.Total.ShowTotalBeforeVoting", Boolean.valueOf(false));
            restults.save(restultsFile);
            player.closeInventory();
            openMenu(player);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + lang.getString("Rewards-Disabled"))) {
            event.setCancelled(true);
            // This sets rewards back on, so openMenu places the green pane at slot 13.
            restults.set("Config.Rewards.EnableRewards", Boolean.valueOf(true));
            restults.save(restultsFile);
            player.closeInventory();
            openMenu(player);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + lang.getString("Visible-Total-Disabled"))) {
            event.setCancelled(true);
            // This sets the total back to visible, shown green at slot 22.
            restults.set("Config.Total.ShowTotalToPlayers", Boolean.valueOf(true));
            restults.save(restultsFile);
            player.closeInventory();
            openMenu(player);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + lang.getString("Total-Before-Voting-Disabled"))) {
            event.setCancelled(true);
            // This turns showing the total before voting back on, shown green at slot 31.
            restults.set("Config.Total.ShowTotalBeforeVoting", Boolean.valueOf(true));
            restults.save(restultsFile);
            player.closeInventory();
            openMenu(player);
        }

        // Back leaves through VoteAdminPanel.openAdminPanel without closing this window first.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "" +
                ChatColor.UNDERLINE + lang.getString("Back"))) {
            // VoteAdminPanel.openAdminPanel decides what the player sees next.
            VoteAdminPanel.openAdminPanel(player);
        } else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + " ")) {
            event.setCancelled(true);
        }

    }
}
