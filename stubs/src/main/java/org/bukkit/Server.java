// Stand-in (stubs/) of a Bukkit server, with a typed console. Its main loads the plugin named by the
// plugin.yml on the classpath, enables it, then reads console lines from standard input until it
// ends; the working directory is the server folder. Lines:
//   join NAME                      NAME comes online
//   op NAME                        NAME holds every permission (others hold none)
//   NAME /LABEL [ARGS...]          NAME types a command
//   /LABEL [ARGS...]               the console types a command
//   click NAME SLOT                NAME clicks SLOT of the inventory open for NAME; a click no
//                                  listener cancels lets the item there, or on the cursor, move
//   sign NAME X Y Z L0|L1|L2|L3    NAME finishes a sign at X Y Z
//   use NAME X Y Z                 NAME right-clicks the block at X Y Z
//   wait TICKS                     that many ticks pass
//   metrics                        prints each metrics chart and its value
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.dortario.vote.metrics.Metrics;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
  private final PrintStream out;
  private final PluginManager pluginManager;
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final Map<String, Player> players = new LinkedHashMap<String, Player>();
  private final Set<String> ops = new HashSet<String>();
  private final Map<String, Block> blocks = new HashMap<String, Block>();
  private JavaPlugin plugin;
  /** The server's console: it holds every permission, and what it is told is printed. */
  private final CommandSender console = new CommandSender() {
    public void sendMessage(String message) {
      out.println("CONSOLE <- " + message);
    }

    public String getName() {
      return "CONSOLE";
    }

    public boolean hasPermission(String name) {
      return true;
    }
  };

  public Server(PrintStream out) {
    this.out = out;
    this.pluginManager = new PluginManager(out);
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    Bukkit.setServer(server);
    server.enable();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null;) {
      try {
        server.run(line.trim());
      } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
        server.out.println("Cannot run \"" + line + "\": " + e.getMessage());
      } catch (Exception e) {
        server.out.println("[SEVERE] " + line + ": " + e);
        e.printStackTrace();
      }
    }
  }

  /** Creates the plugin's main class named by plugin.yml and enables it. */
  void enable() throws Exception {
    String main = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml")).getMain();
    plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
    plugin.onEnable();
    out.println("Enabled " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
  }

  void run(String line) throws Exception {
    String[] words = line.split("\\s+");
    if (line.isEmpty()) {
      return;
    }
    if (words[0].equals("metrics")) {
      Metrics.report(out);
    } else if (words[0].equals("wait")) {
      scheduler.advance(Long.parseLong(words[1]));
    } else if (words[0].equals("op")) {
      ops.add(words[1]);
      if (players.containsKey(words[1])) {
        players.get(words[1]).setOp(true);
      }
    } else if (words[0].equals("join")) {
      Player player = new Player(words[1], out);
      player.setOp(ops.contains(words[1]));
      players.put(words[1], player);
      pluginManager.callEvent(new PlayerJoinEvent(player));
    } else if (words[0].startsWith("/")) {
      command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
    } else if (words.length > 1 && words[1].startsWith("/")) {
      command(online(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
    } else if (words[0].equals("click")) {
      Player player = online(words[1]);
      Inventory open = player.getOpenInventory();
      if (open == null) {
        out.println(player.getName() + " has no inventory open");
      } else {
        InventoryClickEvent event = new InventoryClickEvent(player, open, Integer.parseInt(words[2]));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
          out.println(player.getName() + " moves slot " + words[2]);
        }
      }
    } else if (words[0].equals("sign")) {
      String[] parts = line.split("\\s+", 6);
      String[] lines = Arrays.copyOf((parts.length > 5 ? parts[5] : "").split("\\|", -1), 4);
      for (int i = 0; i < 4; i++) {
        lines[i] = lines[i] == null ? "" : lines[i];
      }
      Block block = block(words[2], words[3], words[4]);
      online(words[1]);
      SignChangeEvent event = new SignChangeEvent(lines);
      pluginManager.callEvent(event);
      block.setState(new Sign(event.getLines()));
      out.println("sign at " + words[2] + " " + words[3] + " " + words[4] + ": " + String.join("|", event.getLines()));
    } else if (words[0].equals("use")) {
      pluginManager.callEvent(new PlayerInteractEvent(online(words[1]), Action.RIGHT_CLICK_BLOCK,
          block(words[2], words[3], words[4])));
    } else {
      out.println("Unknown line: " + line);
    }
  }

  private Player online(String name) {
    Player player = players.get(name);
    if (player == null) {
      throw new IllegalArgumentException(name + " is not online");
    }
    return player;
  }

  private Block block(String x, String y, String z) {
    String key = Integer.parseInt(x) + " " + Integer.parseInt(y) + " " + Integer.parseInt(z);
    if (!blocks.containsKey(key)) {
      blocks.put(key, new Block());
    }
    return blocks.get(key);
  }

  /** Routes a typed command to the plugin when plugin.yml names it; one that fails shows its usage. */
  private void command(CommandSender sender, String label, String[] args) {
    for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
      String name = entry.getKey();
      if (name.equalsIgnoreCase(label)) {
        if (!plugin.onCommand(sender, new Command(name), label, args)) {
          Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
          sender.sendMessage(usage == null ? "/" + name : usage.toString().replace("<command>", label));
        }
        return;
      }
    }
    sender.sendMessage("Unknown command. Type \"/help\" for help.");
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new Inventory(owner, size, title);
  }

  public Player getPlayerExact(String name) {
    return players.get(name);
  }

  public Collection<? extends Player> getOnlinePlayers() {
    return players.values();
  }

  public int broadcastMessage(String message) {
    out.println("* " + message);
    return players.size();
  }
}
