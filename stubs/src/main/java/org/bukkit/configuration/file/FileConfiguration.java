// Stand-in (stubs/): a configuration held as nested sections. A dotted path names a value inside
// sections; setting a path makes its missing sections, setting it to null removes the value or the
// whole section and makes nothing; an absent path reads as null, 0 or false.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
  protected Map<String, Object> root = new LinkedHashMap<String, Object>();
  private final FileConfigurationOptions options = new FileConfigurationOptions();

  public FileConfigurationOptions options() {
    return options;
  }

  /** The section that holds the path's last key, made if create is set, else null when missing. */
  @SuppressWarnings("unchecked")
  private Map<String, Object> parent(String[] keys, boolean create) {
    Map<String, Object> section = root;
    for (int i = 0; i < keys.length - 1; i++) {
      Object child = section.get(keys[i]);
      if (!(child instanceof Map)) {
        if (!create) {
          return null;
        }
        child = new LinkedHashMap<String, Object>();
        section.put(keys[i], child);
      }
      section = (Map<String, Object>) child;
    }
    return section;
  }

  public Object get(String path) {
    String[] keys = path.split("\\.");
    Map<String, Object> section = parent(keys, false);
    return section == null ? null : section.get(keys[keys.length - 1]);
  }

  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> section = parent(keys, value != null);
    if (value != null) {
      section.put(keys[keys.length - 1], value);
    } else if (section != null) {
      section.remove(keys[keys.length - 1]);
    }
  }

  public boolean contains(String path) {
    return get(path) != null;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String path) {
    Object value = get(path);
    return value instanceof Boolean && (Boolean) value;
  }

  public abstract String saveToString();

  /** Writes the configuration, making the file's missing parent folders first. */
  public void save(File file) throws IOException {
    File folder = file.getAbsoluteFile().getParentFile();
    if (folder != null) {
      folder.mkdirs();
    }
    Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
  }
}
