// Stand-in (stubs/): a player's own inventory; each item added is printed on the console.
package org.bukkit.inventory;

import java.io.PrintStream;
import java.util.HashMap;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
  private final PrintStream out;

  public PlayerInventory(HumanEntity holder, PrintStream out) {
    super(holder, 36, "Inventory");
    this.out = out;
  }

  @Override
  public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
    for (ItemStack item : added) {
      out.println(((HumanEntity) getHolder()).getName() + " gets " + item.getAmount() + " " + item.getType());
    }
    return super.addItem(added);
  }
}
