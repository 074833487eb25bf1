// Stand-in (stubs/): the chat colour codes the plugin names; each prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
  DARK_AQUA('3'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), GOLD('6'),
  WHITE('f'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), RESET('r');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }
}
