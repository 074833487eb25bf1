// Stand-in (stubs/): the static Bukkit facade, handing every call on to the one stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  private Bukkit() {
  }

  public static Server getServer() {
    return server;
  }

  /**
   * Unlike Bukkit, which refuses a second server, this stub simply replaces it.
   */
  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static Player getPlayerExact(String name) {
    return server.getPlayerExact(name);
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }

  public static int broadcastMessage(String message) {
    return server.broadcastMessage(message);
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }
}
