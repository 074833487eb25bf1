// Stand-in (stubs/): runs delayed tasks when the console's clock reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
  private final List<long[]> due = new ArrayList<long[]>();
  private final List<Runnable> tasks = new ArrayList<Runnable>();
  private long tick;

  public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    due.add(new long[] {tick + delay, tasks.size()});
    tasks.add(task);
    return tasks.size();
  }

  /** Lets the ticks pass, one by one, running each task when its tick comes. */
  public void advance(long ticks) {
    for (long end = tick + ticks; tick < end;) {
      tick++;
      for (long[] entry : new ArrayList<long[]>(due)) {
        if (entry[0] <= tick) {
          due.remove(entry);
          tasks.get((int) entry[1]).run();
        }
      }
    }
  }
}
