// Stand-in (stubs/): a configuration's options; the stand-in keeps no defaults, so copyDefaults has
// nothing to copy.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
  private boolean copyDefaults;

  public FileConfigurationOptions copyDefaults(boolean value) {
    copyDefaults = value;
    return this;
  }

  public boolean copyDefaults() {
    return copyDefaults;
  }
}
