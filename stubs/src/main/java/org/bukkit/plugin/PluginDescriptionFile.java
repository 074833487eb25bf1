// Stand-in (stubs/): a plugin's plugin.yml: its name, version, main class and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
  private final Map<String, Object> map;

  @SuppressWarnings("unchecked")
  public PluginDescriptionFile(InputStream stream) {
    map = (Map<String, Object>) new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
  }

  public String getName() {
    // A missing key gives the text "null"; Bukkit rejects a plugin.yml lacking name, version or
    // main.
    return String.valueOf(map.get("name"));
  }

  public String getVersion() {
    return String.valueOf(map.get("version"));
  }

  public String getMain() {
    return String.valueOf(map.get("main"));
  }

  @SuppressWarnings("unchecked")
  public Map<String, Map<String, Object>> getCommands() {
    Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) map.get("commands");
    return commands == null ? new LinkedHashMap<String, Map<String, Object>>() : commands;
  }
}
