// Stand-in (stubs/): a player has finished writing a sign; the lines it leaves are the sign's.
package org.bukkit.event.block;

public class SignChangeEvent {
  private final String[] lines;

  public SignChangeEvent(String[] lines) {
    this.lines = lines;
  }

  public String[] getLines() {
    return lines;
  }

  public String getLine(int index) {
    return lines[index];
  }

  public void setLine(int index, String line) {
    lines[index] = line;
  }
}
