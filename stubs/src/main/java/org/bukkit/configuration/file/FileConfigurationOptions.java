// Stand-in (stubs/): a configuration's options; the stand-in keeps no defaults, so copyDefaults has
// nothing to copy.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
  public FileConfigurationOptions copyDefaults(boolean value) {
    return this;
  }
}
