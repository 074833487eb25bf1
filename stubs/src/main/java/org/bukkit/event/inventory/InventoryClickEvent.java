// Stand-in (stubs/): a player has clicked a slot of an open inventory; the event keeps the inventory,
// the item it was made with and whether a listener cancelled it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
  private final HumanEntity whoClicked;
  private final Inventory inventory;
  private final ItemStack currentItem;
  private boolean cancelled;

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

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
