// Stand-in (stubs/): the dye colours the plugin names, with the wool data value that colours a legacy pane.
package org.bukkit;

public enum DyeColor {
  WHITE(0), MAGENTA(2), LIME(5), PINK(6), CYAN(9), BLUE(11), GREEN(13), RED(14);

  private final byte woolData;

  DyeColor(int woolData) {
    this.woolData = (byte) woolData;
  }

  public byte getWoolData() {
    return woolData;
  }
}
