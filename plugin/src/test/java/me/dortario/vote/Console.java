package me.dortario.vote;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Starts the server stand-in with the plugin in a server folder, as the README does, types the
 * lines into its console and hands back what it printed.
 */
final class Console {
  /** The plugin's message prefix. */
  static final String P = "§8[§6Voting§8] §r";

  private Console() {
  }

  static Path folder() throws IOException {
    return Files.createTempDirectory("server");
  }

  static String run(String... lines) throws Exception {
    return run(folder(), lines);
  }

  static String run(Path folder, String... lines) throws Exception {
    Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
        .directory(folder.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    try (OutputStream in = server.getOutputStream()) {
      in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream printed = server.getInputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = printed.read(buffer)) > 0;) {
      out.write(buffer, 0, n);
    }
    server.waitFor(60, TimeUnit.SECONDS);
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  /**
   * A server folder whose vote-results.yml holds the plugin's defaults with voting unlocked and the
   * question "Fun?", then the given paths and values.
   */
  static Path openPoll(Object... pathsAndValues) throws IOException {
    YamlConfiguration results = new YamlConfiguration();
    Object[] defaults = {"Results.Yes", 0, "Results.No", 0, "Config.Question", "Fun?", "Config.VotingLocked", false,
        "Config.Rewards.EnableRewards", true, "Config.Rewards.Quantity", 2, "Config.Rewards.Item", "diamond",
        "Config.Rewards.SendRewardMessage", true, "Config.Total.ShowTotalToPlayers", true,
        "Config.Total.ShowTotalBeforeVoting", false};
    for (Object[] pairs : new Object[][] {defaults, pathsAndValues}) {
      for (int i = 0; i < pairs.length; i += 2) {
        results.set((String) pairs[i], pairs[i + 1]);
      }
    }
    Path folder = folder();
    results.save(folder.resolve("plugins/VoteGUI/vote-results.yml").toFile());
    return folder;
  }

  /** Writes a file under the server folder, making its folders. */
  static void write(Path folder, String path, String text) throws IOException {
    Path file = folder.resolve(path);
    Files.createDirectories(file.getParent());
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));
  }

  static YamlConfiguration results(Path folder) {
    return YamlConfiguration.loadConfiguration(folder.resolve("plugins/VoteGUI/vote-results.yml").toFile());
  }

  /** A ratio bar of so many green marks, then so many red ones. */
  static String bar(int green, int red) {
    StringBuilder bar = new StringBuilder("§8[§r");
    for (int i = 0; i < green + red; i++) {
      bar.append(i < green ? "§a|" : "§c|");
    }
    return bar.append("§8] §r").toString();
  }

  /** The title of the window opened last. */
  static String lastOpened(String out) {
    String rest = out.substring(out.lastIndexOf(" opens \"") + 8);
    return rest.substring(0, rest.indexOf("\"\n"));
  }

  /** Each expected text stands as a whole line of the output. */
  static void shows(String out, String... lines) {
    for (String line : lines) {
      assertTrue(("\n" + out).contains("\n" + line + "\n"), "missing: " + line + "\n" + out);
    }
  }

  static void lacks(String out, String... texts) {
    for (String text : texts) {
      assertFalse(out.contains(text), "present: " + text + "\n" + out);
    }
  }
}
