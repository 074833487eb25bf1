// Stand-in (stubs/): a configuration read from and written to YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  private static Yaml yaml() {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    options.setIndent(2);
    return new Yaml(options);
  }

  @Override
  public String saveToString() {
    return root.isEmpty() ? "" : yaml().dump(root);
  }

  /** A missing, empty or unreadable file gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    if (file.isFile()) {
      try {
        Object loaded = yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (loaded instanceof Map) {
          config.root = section((Map<?, ?>) loaded);
        }
      } catch (Exception e) {
        System.err.println("Cannot load " + file + ": " + e);
      }
    }
    return config;
  }

  /** Keys are read as text, as YAML may give a key such as Yes as a boolean. */
  private static Map<String, Object> section(Map<?, ?> map) {
    Map<String, Object> section = new LinkedHashMap<String, Object>();
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      Object value = entry.getValue();
      section.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
    }
    return section;
  }
}
