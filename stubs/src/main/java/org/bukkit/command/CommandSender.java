// Stand-in (stubs/): whoever types a command.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);

  String getName();

  boolean hasPermission(String name);
}
