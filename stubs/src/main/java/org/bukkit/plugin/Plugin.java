// Stand-in (stubs/): a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
  PluginDescriptionFile getDescription();
}
