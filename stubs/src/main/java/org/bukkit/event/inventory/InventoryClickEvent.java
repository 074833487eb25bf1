// Stand-in (stubs/): a player has clicked a slot of an open inventory; the event keeps the inventory
// and the item it was made with.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
  private final HumanEntity whoClicked;
  private final Inventory inventory;
  private final ItemStack currentItem;

  public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot) {
    this.whoClicked = whoClicked;
    this.inventory = inventory;
    this.currentItem = inventory.getItem(slot);
  }

  public HumanEntity getWhoClicked() {
    return whoClicked;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public ItemStack getCurrentItem() {
    return currentItem;
  }

  /** The stand-in moves no items on a click, so there is nothing for a cancel to stop. */
  public void setCancelled(boolean cancelled) {
  }
}
