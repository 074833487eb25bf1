// Stand-in (stubs/): the one who clicks in an inventory.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends InventoryHolder {
  String getName();

  void closeInventory();
}
