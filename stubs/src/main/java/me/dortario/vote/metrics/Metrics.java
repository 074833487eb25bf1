// Stand-in (stubs/) for bStats' Metrics class, in the form the plugin calls it. The bStats server
// cannot be reached here, so the charts are only kept, and the console's "metrics" line prints them.
package me.dortario.vote.metrics;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
  private static final List<CustomChart> CHARTS = new ArrayList<CustomChart>();

  public Metrics(JavaPlugin plugin) {
  }

  public void addCustomChart(CustomChart chart) {
    CHARTS.add(chart);
  }

  /** Prints each chart's id and the value it gives now, as a submission would send it. */
  public static void report(PrintStream out) throws Exception {
    for (CustomChart chart : CHARTS) {
      out.println(chart.chartId + ": " + chart.value());
    }
  }

  public abstract static class CustomChart {
    private final String chartId;

    CustomChart(String chartId) {
      this.chartId = chartId;
    }

    abstract String value() throws Exception;
  }

  public static class SimplePie extends CustomChart {
    private final Callable<String> callable;

    public SimplePie(String chartId, Callable<String> callable) {
      super(chartId);
      this.callable = callable;
    }

    @Override
    String value() throws Exception {
      return callable.call();
    }
  }
}
