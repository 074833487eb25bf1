// Stand-in (stubs/): whoever an inventory belongs to.
package org.bukkit.inventory;

public interface InventoryHolder {
}
