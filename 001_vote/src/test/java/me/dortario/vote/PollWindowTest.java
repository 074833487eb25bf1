package me.dortario.vote;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PollWindowTest {
  @Test
  void voteguiOpensThePollTitledWithTheQuestion() throws Exception {
    String out = Console.run("join Steve", "Steve /votegui");
    assertTrue(out.contains("Steve opens \"Insert Question Here\"\n"), out);
    assertTrue(out.contains("  10 STAINED_GLASS_PANE:5 x1 &aYes\n"), out);
    assertTrue(out.contains("  14 STAINED_GLASS_PANE:6 x1 &cNo\n"), out);
    assertTrue(out.contains("  53 STAINED_GLASS_PANE:0 x1 &fAdmin Panel\n"), out);
  }
}
