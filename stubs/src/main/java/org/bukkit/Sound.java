// Stand-in (stubs/): the one sound the plugin plays.
package org.bukkit;

public enum Sound {
  BLOCK_NOTE_PLING
}
