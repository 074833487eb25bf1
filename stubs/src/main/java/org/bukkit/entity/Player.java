// Stand-in (stubs/): an online player; what the player would see is printed on the server's console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements HumanEntity, CommandSender {
  private final String name;
  private final PrintStream out;
  private final PlayerInventory inventory;
  private boolean op;
  private Inventory openInventory;

  public Player(String name, PrintStream out) {
    this.name = name;
    this.out = out;
    this.inventory = new PlayerInventory(this, out);
  }

  public String getName() {
    return name;
  }

  public void sendMessage(String message) {
    out.println(name + " <- " + message);
  }

  public void setOp(boolean op) {
    this.op = op;
  }

  /** An operator holds every permission; anyone else holds none. */
  public boolean hasPermission(String permission) {
    // Unlike Bukkit, a non-operator here holds no permission, not even one granted by default.
    return op;
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public Inventory getOpenInventory() {
    return openInventory;
  }

  public void openInventory(Inventory inventory) {
    openInventory = inventory;
    out.println(name + " opens \"" + inventory.getName() + "\"");
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      ItemStack item = inventory.getItem(slot);
      if (item == null) {
        continue;
      }
      ItemMeta meta = item.getItemMeta();
      out.println("  " + slot + " " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + " "
          + (meta.hasDisplayName() ? meta.getDisplayName() : ""));
      List<String> lore = meta.getLore();
      if (lore != null) {
        for (String line : lore) {
          out.println("    | " + line);
        }
      }
    }
  }

  public void closeInventory() {
    if (openInventory != null) {
      openInventory = null;
      out.println(name + " closes inventory");
    }
  }

  public Location getLocation() {
    return new Location();
  }

  /**
   * The location, volume and pitch are ignored; only the sound's name is printed.
   */
  public void playSound(Location location, Sound sound, float volume, float pitch) {
    out.println(name + " hears " + sound);
  }
}
