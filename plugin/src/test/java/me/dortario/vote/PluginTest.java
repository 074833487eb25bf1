/*
 * Tests start-up, joining, the metrics charts and the /votegui, /voteinfo, /question and /voting
 * commands, each run in a new server process through Console.run. A run with no folder gets a
 * fresh empty one, so the plugin writes its own default files. Results are checked in the printed
 * lines and in the vote-results.yml left behind.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.lacks;
import static me.dortario.vote.Console.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Start, join, metrics and the commands. */
class PluginTest {
  @Test
  void startEnablesThePluginWithItsListenersAndCharts() throws Exception {
    String out = Console.run("join Steve", "metrics");
    shows(out, "Enabled VoteGUI v1.0", "Steve <- " + P + "§aWelcome, Steve!", "yes_votes: 0", "no_votes: 0");
  }

  @Test
  void metricsReportTheCountsAsTheyWereAtStart() throws Exception {
    // Steve's click on slot 10, the Yes pane, raises the saved count to 4, yet the metrics line
    // must still show 3.
    Path folder = Console.openPoll("Results.Yes", 3, "Results.No", 1);
    String out = Console.run(folder, "join Steve", "Steve /votegui", "click Steve 10", "metrics");
    assertEquals(4, Console.results(folder).getInt("Results.Yes"));
    shows(out, "yes_votes: 3", "no_votes: 1");
  }

  @Test
  void joinWritesTheFilesGreetsAndSaysThePollIsLocked() throws Exception {
    Path folder = Console.folder();
    // A fresh folder makes the plugin write defaults, which lock voting, so even after 60 ticks no
    // poll opens.
    String out = Console.run(folder, "join Steve", "wait 60");
    assertTrue(Files.readAllLines(folder.resolve("plugins/VoteGUI/config.yml")).contains("Language: en-lang"));
    assertTrue(Files.exists(folder.resolve("plugins/VoteGUI/en-lang.yml")));
    assertFalse(Console.results(folder).getBoolean("Voted.Steve"));
    // The join adds Steve to the voted list with the value false.
    assertTrue(Console.results(folder).contains("Voted.Steve"));
    shows(out, "Steve <- " + P + "§aWelcome, Steve!", "Steve <- " + P + "§6This server is using v.1.0 of the plugin §aVoteGUI.",
        "Steve <- " + P + "§6Voting is currently locked.§6 Please check back later to vote.");
    lacks(out, "Steve opens");
  }

  @Test
  void joinOpensAnOpenPoll60TicksLater() throws Exception {
    // The metrics output comes between tick 59 and tick 60, so the poll must open after it, on
    // tick 60 and not before.
    String out = Console.run(Console.openPoll(), "join Steve", "wait 59", "metrics", "wait 1");
    assertTrue(out.indexOf("Steve opens \"Fun?\"") > out.indexOf("no_votes"), out);
    shows(out, "Steve <- " + P + "§6To manually open the poll, type §a/votegui");
  }

  @Test
  void voteinfoAnnouncesThePollWithItsDefaults() throws Exception {
    Path folder = Console.folder();
    String out = Console.run(folder, "join Steve", "Steve /voteinfo");
    shows(out, "* " + P + "§6A new poll has been created with the question, Insert Question Here");
    assertTrue(Console.results(folder).getBoolean("Config.VotingLocked"));
    assertEquals("diamond", Console.results(folder).getString("Config.Rewards.Item"));
    // A line without a player name runs as the console, which gets the same broadcast.
    shows(Console.run("/voteinfo"), "* " + P + "§6A new poll has been created with the question, Insert Question Here");
  }

  @Test
  void voteguiOpensThePollForTheSenderOrAnotherPlayer() throws Exception {
    // Ghost never joined, so the forced open must fail with the not-online message.
    String out = Console.run("op Admin", "join Admin", "join Bob", "Admin /votegui", "Admin /votegui Bob",
        "Admin /votegui Ghost");
    shows(out, "Admin opens \"Insert Question Here\"", "  10 STAINED_GLASS_PANE:5 x1 §aYes",
        "  14 STAINED_GLASS_PANE:6 x1 §cNo", "  53 STAINED_GLASS_PANE:0 x1 §fAdmin Panel",
        "Admin <- " + P + "§6You have successfully forced §aBob§6 to open the voting poll!",
        "Bob opens \"Insert Question Here\"", "Admin <- " + P + "§aGhost§6 is not online!");
    // From the console, /votegui with no player prints the usage line.
    shows(Console.run("join Bob", "/votegui Bob", "/votegui"), "Bob opens \"Insert Question Here\"",
        "CONSOLE <- /votegui [player]");
  }

  @Test
  void questionShowsOrSetsTheQuestion() throws Exception {
    Path folder = Console.folder();
    // The words are joined with a trailing space, which is stored. The & codes are kept in the
    // file and shown raw by /question with no arguments, but the set messages show them as §
    // codes.
    String out = Console.run(folder, "op Admin", "join Admin", "Admin /question &aIs it fun?", "Admin /question");
    shows(out, "Admin <- " + P + "§6Successfully set the question to: §aIs it fun? ",
        "* " + P + "§6New question has been set: §aIs it fun? ",
        "Admin <- " + P + "§6The current question is set to: &aIs it fun? ");
    assertEquals("&aIs it fun? ", Console.results(folder).getString("Config.Question"));
  }

  @Test
  void votingShowsTheVersionAndCredits() throws Exception {
    String out = Console.run("join Steve", "Steve /voting");
    shows(out, "Steve <- " + P + "§6This server is using v.1.0 of the plugin §aVoting.",
        "Steve <- " + P + "§cDeveloped by: §6exampledev");
  }
}
