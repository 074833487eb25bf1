// Stand-in (stubs/): a place in the world; the plugin only hands it back to playSound.
package org.bukkit;

public class Location {
}
