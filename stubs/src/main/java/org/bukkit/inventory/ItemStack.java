// Stand-in (stubs/): a stack of one material, with its data value and its meta (name and lore).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private final int amount;
  private final short durability;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type, int amount) {
    this(type, amount, (short) 0);
  }

  public ItemStack(Material type, int amount, short damage) {
    this.type = type;
    this.amount = amount;
    this.durability = damage;
  }

  public ItemStack(ItemStack stack) {
    this(stack.type, stack.amount, stack.durability);
    meta = stack.meta.clone();
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public short getDurability() {
    return durability;
  }

  /** A copy: changes count only once handed back through setItemMeta. */
  public ItemMeta getItemMeta() {
    return meta.clone();
  }

  public boolean setItemMeta(ItemMeta itemMeta) {
    meta = itemMeta.clone();
    return true;
  }
}
