/*
 * Shows a poll window: a 54-slot inventory titled with the stored question whose first ten slots
 * form a bar of panes, green for the share of yes votes and red for the rest, computed from the
 * counts in vote-results.yml. open builds and shows it in one pass. The three pane helpers build
 * identical stained glass items from the colour and name passed in.
 */
package me.dortario.vote;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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

public class PollMenu implements Listener {
  /**
   * These static items are rebuilt on every open call and shared by all players.
   */
  private static ItemStack yesItem, noItem, infoItem;
  public static ArrayList<ItemStack> items = new ArrayList<ItemStack>();

  public static void open(Player p) {
    FileConfiguration config = null;
    File configFile = (new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml"));

    config = YamlConfiguration.loadConfiguration(configFile);
    // The Voted default is set only in memory; open never saves, so the file on disk is unchanged.
    if (!config.contains("Voted." + p.getName())) {
      config.set("Voted." + p.getName(), Boolean.valueOf(false));
    }

    Inventory inv = Bukkit.getServer().createInventory(p, 54, config.getString("Config.Question").replaceAll("&", "§"));

    yesItem = createPane(DyeColor.LIME, ChatColor.GREEN + "Yes");
    noItem = createStainedPane(DyeColor.PINK, ChatColor.RED + "No");

    inv.setItem(53, infoItem);

    // Integer counts widened to double so the division below is floating point. With no votes at
    // all 0/0 gives NaN, every comparison with it is false, and neither loop colours any slot.
    double dyes = config.getInt("Results.Yes");
    double dno = config.getInt("Results.No");

    // Share of yes votes on a scale of 0 to 10, rounded up
    double yesv = Math.ceil(dyes / (dyes + dno) * 10.0D);

    // For example, with 3 yes and 1 no votes, yesv is 8 (7.5 rounded up). This loop then fills
    // slots 0 to 7 green, and the while loop below fills slots 8 and 9 red.
    for (int i = 0; i < yesv; i++) {
      inv.setItem(i, createPane(DyeColor.GREEN, ""));
    }

    // Continues from the slot where the green run stopped; when yesv is already 10, as with all
    // votes yes, no red pane is placed.
    while (yesv < 10.0D) {
      inv.setItem((int) yesv, createStainedPane(DyeColor.RED, ""));
      yesv += 1.0D;
    }

    p.openInventory(inv);
  }

  private static ItemStack createPane(DyeColor dc, String name) {
    // The dye's wool data value is passed as the item's damage value, which selects the pane
    // colour.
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

  private static ItemStack createDyedPane(DyeColor dc, String name) {
    ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, dc.getWoolData());
    ItemMeta im = is.getItemMeta();
    im.setDisplayName(name);
    is.setItemMeta(im);

    return is;
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent e) throws IOException {
  }
}
