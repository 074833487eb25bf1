// Stand-in (stubs/): the base of a plugin's main class; its description is the plugin.yml beside it.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private final PluginDescriptionFile description =
      new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
