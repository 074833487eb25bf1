/*
 * Each test seeds a poll, types console lines and checks the output or the saved results. The
 * tests cover the order of the lock check, the bar widths, refused commands and files written
 * before start.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.lacks;
import static me.dortario.vote.Console.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Rules several features share: the lock, the ratio bars, the permissions and existing files. */
class RulesTest {
  @Test
  void theLockIsCheckedBeforeTheVoteAndCountsNothing() throws Exception {
    // Steve is already marked as voted. Seeing the lock message and never the already-voted one
    // proves the lock is checked first. The window and the sign word the lock message differently.
    Path folder = Console.openPoll("Config.VotingLocked", true, "Voted.Steve", true);
    String out = Console.run(folder, "join Steve", "Steve /votegui", "click Steve 10", "sign Steve 1 2 3 [Vote-No]",
        "use Steve 1 2 3");
    shows(out, "Steve <- " + P + "§6Voting is currently locked.", "Steve <- " + P + "§6Voting is currently §clocked.");
    lacks(out, "already voted");
    assertEquals(0, Console.results(folder).getInt("Results.Yes") + Console.results(folder).getInt("Results.No"));
  }

  @Test
  void ratioBarsHaveTwentyAndTenMarksAndNoneWithoutVotes() throws Exception {
    // One seeded no plus Steve's yes splits the twenty-mark chat bar 10 and 10, and the ten-mark
    // lore bar 5 and 5.
    String out = Console.run(Console.openPoll("Results.No", 1), "op Steve", "join Steve", "Steve /votegui", "click Steve 10",
        "Steve /votegui");
    shows(out, "Steve <- " + P + "§6Ratio: " + Console.bar(10, 10), "    | §6Ratio: " + Console.bar(5, 5));
    // Steve is an operator so that he can open the admin panel at slot 53; with no votes its bar
    // has no marks on either side.
    out = Console.run(Console.openPoll(), "op Steve", "join Steve", "Steve /votegui", "click Steve 53");
    shows(out, "    | §6Ratio: " + Console.bar(0, 0));
  }

  @Test
  void commandsForOthersAndNewQuestionsNeedTheirPermissions() throws Exception {
    Path folder = Console.openPoll();
    String out = Console.run(folder, "join Bob", "join Steve", "Bob /votegui Steve", "Bob /question New?");
    shows(out, "Bob <- " + P + "§cYou do not have permission.");
    // The window does not open for Steve, and the new question is not saved.
    lacks(out, "Steve opens", "New?");
    assertEquals("Fun?", Console.results(folder).getString("Config.Question"));
  }

  @Test
  void existingFilesAreNotOverwrittenWithDefaults() throws Exception {
    Path folder = Console.openPoll();
    Console.write(folder, "plugins/VoteGUI/config.yml", "Language: en-lang\n");
    Console.write(folder, "plugins/VoteGUI/en-lang.yml", "Welcome: 'Hi '\n");
    String out = Console.run(folder, "join Steve", "Steve /voteinfo");
    shows(out, "Steve <- " + P + "§aHi Steve!", "* " + P + "§6A new poll has been created with the question, Fun?");
    assertEquals("Fun?", Console.results(folder).getString("Config.Question"));
  }
}
