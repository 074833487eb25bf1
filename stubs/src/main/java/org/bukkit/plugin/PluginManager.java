// Stand-in (stubs/): keeps the registered listeners and calls their @EventHandler methods with an
// event, in the order they were registered; an exception from one is logged and the next still runs.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
  private final List<Listener> listeners = new ArrayList<Listener>();
  private final PrintStream out;

  public PluginManager(PrintStream out) {
    this.out = out;
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    listeners.add(listener);
  }

  public void callEvent(Object event) {
    for (Listener listener : listeners) {
      for (Method method : listener.getClass().getMethods()) {
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
            && method.getParameterTypes()[0].isInstance(event)) {
          try {
            method.invoke(listener, event);
          } catch (InvocationTargetException e) {
            out.println("[SEVERE] Could not pass event " + event.getClass().getSimpleName() + " to "
                + listener.getClass().getSimpleName() + ": " + e.getCause());
            e.getCause().printStackTrace();
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
    }
  }
}
