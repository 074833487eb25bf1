package me.dortario.vote;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts the server stand-in with the plugin in a server folder, as the README does, types the
 * lines into its console and hands back what it printed.
 */
final class Console {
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
    byte[] out = readAll(server);
    server.waitFor(60, TimeUnit.SECONDS);
    return new String(out, StandardCharsets.UTF_8).replace("\u00a7", "&");
  }

  private static byte[] readAll(Process server) throws IOException {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = server.getInputStream().read(buffer)) > 0;) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  /** Writes a file under the server folder, making its folders. */
  static void write(Path folder, String path, String text) throws IOException {
    Path file = folder.resolve(path);
    Files.createDirectories(file.getParent());
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));
  }

  static String read(Path folder, String path) throws IOException {
    return new String(Files.readAllBytes(folder.resolve(path)), StandardCharsets.UTF_8);
  }
}
