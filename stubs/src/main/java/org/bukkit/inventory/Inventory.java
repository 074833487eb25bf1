// Stand-in (stubs/): a titled row of slots, as a chest window shows it.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
  private final InventoryHolder holder;
  private final String name;
  private final ItemStack[] items;

  public Inventory(InventoryHolder holder, int size, String name) {
    this.holder = holder;
    this.name = name;
    this.items = new ItemStack[size];
  }

  public InventoryHolder getHolder() {
    return holder;
  }

  public String getName() {
    return name;
  }

  public int getSize() {
    return items.length;
  }

  public ItemStack getItem(int index) {
    return items[index];
  }

  public void setItem(int index, ItemStack item) {
    items[index] = item;
  }

  /** Puts each item in the first empty slot; what finds no room is handed back by its argument index. */
  public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
    HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
    for (int i = 0; i < added.length; i++) {
      int slot = 0;
      while (slot < items.length && items[slot] != null) {
        slot++;
      }
      if (slot < items.length) {
        items[slot] = added[i];
      } else {
        left.put(i, added[i]);
      }
    }
    return left;
  }
}
