// Stand-in (stubs/): how a player used a block; the console only right-clicks.
package org.bukkit.event.block;

public enum Action {
  RIGHT_CLICK_BLOCK
}
