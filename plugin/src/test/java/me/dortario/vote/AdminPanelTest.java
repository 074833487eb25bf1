/*
 * Tests the admin panel and its settings menu by typing lines into a server process through
 * Console.run, then checking the printed lines and the vote-results.yml left in the server folder.
 * Each test's clicks name slots inside the admin panel. Two kinds of printed line are checked:
 * "Admin <- " lines go to that player, and "* " lines are the broadcasts, as the lock test shows.
 * Console.openPoll gives each test a folder with voting unlocked and the question "Fun?", plus any
 * counts it overrides.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.lacks;
import static me.dortario.vote.Console.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The admin panel and the settings menu it opens. */
class AdminPanelTest {
  /**
   * The operator line comes first, so Admin passes the permission check that the Admin Panel click
   * in VotePanel makes. Slot 53 holds the Admin Panel pane of the poll that /votegui opens.
   */
  static final String[] OPEN_PANEL = {"op Admin", "join Admin", "Admin /votegui", "click Admin 53"};

  /** Opens the admin panel as an admin, then types the lines. */
  static String admin(Path folder, String... lines) throws Exception {
    // Example: one extra line gives an array of 5, and that line is copied to index 4, after the
    // four opening lines.
    String[] all = new String[OPEN_PANEL.length + lines.length];
    System.arraycopy(OPEN_PANEL, 0, all, 0, OPEN_PANEL.length);
    System.arraycopy(lines, 0, all, OPEN_PANEL.length, lines.length);
    // Every call starts a new process, so state carries from one call to the next only through the
    // files in folder.
    return Console.run(folder, all);
  }

  @Test
  void resetYesNoAndBoth() throws Exception {
    Path folder = Console.openPoll("Results.Yes", 3, "Results.No", 2);
    // Slot 10 clears only the yes count, so No must still read 2.
    String out = admin(folder, "click Admin 10");
    shows(out, "Admin <- " + P + "§6Successfully Reset all Yes Votes!");
    assertEquals(0, Console.results(folder).getInt("Results.Yes"));
    assertEquals(2, Console.results(folder).getInt("Results.No"));
    // The same folder is reused, so the yes count stays at 0 from the run before, and slot 19 then
    // clears No.
    admin(folder, "click Admin 19");
    assertEquals(0, Console.results(folder).getInt("Results.No"));
    // A fresh folder is needed here, because both counts in the old one are already zero.
    folder = Console.openPoll("Results.Yes", 3, "Results.No", 2);
    shows(admin(folder, "click Admin 28"), "Admin <- " + P + "§6Successfully Reset Both Votes!");
    assertEquals(0, Console.results(folder).getInt("Results.Yes") + Console.results(folder).getInt("Results.No"));
  }

  @Test
  void factoryResetAndResetAllButTheQuestion() throws Exception {
    // Bob's voted flag is set so that the test can check that the voter list is cleared.
    Path folder = Console.openPoll("Results.Yes", 3, "Results.No", 2, "Voted.Bob", true);
    String out = admin(folder, "click Admin 52");
    // The broadcast reports the counts from before the reset, 3 and 2, along with the question.
    shows(out, "* " + P + "The current voting has finished! A new one will begin shortly.", "* §8[§9Question§8] §rFun?",
        "* §8[§aYays§8] §r§63", "* §8[§cNays§8] §r§62", "* " + P + "§6Voting has been locked by an admin.");
    YamlConfiguration results = Console.results(folder);
    assertFalse(results.contains("Voted"));
    assertEquals(0, results.getInt("Results.Yes") + results.getInt("Results.No"));
    assertEquals("Insert Question Here", results.getString("Config.Question"));
    assertTrue(results.getBoolean("Config.VotingLocked"));

    // Slot 51 must clear the votes and voters but keep the question and leave voting unlocked, as
    // openPoll set it.
    folder = Console.openPoll("Results.Yes", 3, "Results.No", 2, "Voted.Bob", true);
    shows(admin(folder, "click Admin 51"), "Admin <- " + P + "§6Successfully reset the polls and who voted!");
    results = Console.results(folder);
    assertFalse(results.contains("Voted"));
    assertEquals(0, results.getInt("Results.Yes") + results.getInt("Results.No"));
    assertEquals("Fun?", results.getString("Config.Question"));
    assertFalse(results.getBoolean("Config.VotingLocked"));
  }

  @Test
  void lockAndUnlockAreBroadcast() throws Exception {
    Path folder = Console.openPoll();
    // Lock and unlock run as two processes on one folder, so each result is read back from the
    // file.
    shows(admin(folder, "click Admin 46"), "* " + P + "§6Voting has been locked by an admin.");
    assertTrue(Console.results(folder).getBoolean("Config.VotingLocked"));
    shows(admin(folder, "click Admin 47"), "* " + P + "§6Voting has been unlocked by an admin.",
        "* " + P + "§6Vote by typing §a/votegui");
    assertFalse(Console.results(folder).getBoolean("Config.VotingLocked"));
  }

  @Test
  void endVotingBroadcastsTheResultsAndLocks() throws Exception {
    Path folder = Console.openPoll("Results.Yes", 3, "Results.No", 2);
    shows(admin(folder, "click Admin 4"), "Admin <- " + P + "§6Successfully ended voting!",
        "* " + P + "Voting has been ended by an admin.", "* §8[§aYays§8] §r§63", "* §8[§cNays§8] §r§62",
        "* " + P + "§6Voting has been locked by an admin.");
    assertTrue(Console.results(folder).getBoolean("Config.VotingLocked"));
    // Ending the vote locks the poll but keeps the counts.
    assertEquals(3, Console.results(folder).getInt("Results.Yes"));
  }

  @Test
  void totalAndCurrentInformationItems() throws Exception {
    // With 1 yes and 4 no, ceil(1 / 5 * 10) = 2, so the ratio bar is 2 green marks then 8 red
    // ones.
    String out = admin(Console.openPoll("Results.Yes", 1, "Results.No", 4), "click Admin 11");
    // This text would appear if a click moved an item out of the panel.
    lacks(out, "Admin moves");
    shows(out, "  16 NAME_TAG:0 x1 §6Total Votes", "    | §aYays: 1", "    | §cNays: 4", "    | §6Total: §a5",
        "    | §6Ratio: " + Console.bar(2, 8), "  31 BOOK:0 x1 §e§nCurrent Information", "    | §aUnlocked",
        "    | §aShowing Total", "    | §cNot Showing Total Before Voting");
  }

  @Test
  void optionsOpensTheSettingsMenuAndBackThePoll() throws Exception {
    // From the admin panel, slot 49 opens the settings menu, and slot 43 reopens the poll, titled
    // by its question.
    assertEquals("§9True or False Panel", Console.lastOpened(admin(Console.openPoll(), "click Admin 49")));
    assertEquals("Fun?", Console.lastOpened(admin(Console.openPoll(), "click Admin 43")));
  }

  @Test
  void settingsPanesFlipTheirFlagsAndRedraw() throws Exception {
    Path folder = Console.openPoll();
    // In the settings menu, slot 43 leads back to the admin panel, not the poll, which is why the
    // last title is the admin panel's.
    String out = admin(folder, "click Admin 49", "click Admin 10", "click Admin 13", "click Admin 22", "click Admin 31",
        "click Admin 43");
    lacks(out, "Admin moves");
    assertEquals("§cVote Admin Panel", Console.lastOpened(out));
    // Each click flips one stored flag from openPoll's default: rewards and visible total go from
    // true to false, total before voting from false to true.
    shows(out, "  13 STAINED_GLASS_PANE:6 x1 §cRewards Disabled", "  22 STAINED_GLASS_PANE:6 x1 §cVisible Total Disabled",
        "  31 STAINED_GLASS_PANE:5 x1 §aTotal Before Voting Enabled");
    YamlConfiguration results = Console.results(folder);
    assertFalse(results.getBoolean("Config.Rewards.EnableRewards"));
    assertFalse(results.getBoolean("Config.Total.ShowTotalToPlayers"));
    assertTrue(results.getBoolean("Config.Total.ShowTotalBeforeVoting"));
  }
}
