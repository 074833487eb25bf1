// Stand-in (stubs/): the materials the plugin names; any other name is unknown here.
package org.bukkit;

public enum Material {
  AIR, BARRIER, BOOK, DIAMOND, LEVER, NAME_TAG, SIGN, STAINED_GLASS_PANE;

  /** The material of exactly this name, or null. */
  public static Material getMaterial(String name) {
    for (Material material : values()) {
      if (material.name().equals(name)) {
        return material;
      }
    }
    return null;
  }
}
