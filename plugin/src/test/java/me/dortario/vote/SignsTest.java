/*
 * Writes signs through the console's sign line, which splits the text after the coordinates on
 * bars into four lines. Then right-clicks them with use lines and checks the lines left on each
 * sign and the messages sent.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The four kinds of sign. */
class SignsTest {
  @Test
  void questionSignShowsTheQuestion() throws Exception {
    // The bars keep the blank lines; the printed sign shows the lines left after the plugin
    // handled the event.
    String out = Console.run(Console.openPoll(), "join Steve", "sign Steve 1 2 3 [Question]||", "sign Steve 4 5 6 [Q]",
        "use Steve 4 5 6");
    shows(out, "sign at 1 2 3: §8[§9§lQuestion§8]||§aClick to see|§aQuestion", "Steve <- " + P + "Fun?");
  }

  @Test
  void voteYesSignVotesYesOnce() throws Exception {
    Path folder = Console.openPoll();
    // The second use of the same sign brings the already-voted message and leaves the count at
    // one.
    String out = Console.run(folder, "join Steve", "sign Steve 1 2 3 [Vote-Yes]", "use Steve 1 2 3", "use Steve 1 2 3");
    shows(out, "sign at 1 2 3: §8[§a§nYes§8]|||§8[§9§lVote Related§8]",
        "Steve <- " + P + "§6Thank you for voting on our poll! You have voted: §aYes", "Steve gets 2 DIAMOND",
        "Steve hears BLOCK_NOTE_PLING", "Steve <- " + P + "§cYou have already voted on this poll!");
    assertEquals(1, Console.results(folder).getInt("Results.Yes"));
  }

  @Test
  void voteNoSignVotesNo() throws Exception {
    Path folder = Console.openPoll();
    String out = Console.run(folder, "join Steve", "sign Steve 1 2 3 [Vote-No]", "use Steve 1 2 3");
    shows(out, "Steve <- " + P + "§6Thank you for voting on our poll! You have voted: §cNo", "Steve gets 2 DIAMOND");
    assertEquals(1, Console.results(folder).getInt("Results.No"));
  }

  @Test
  void voteTotalSignShowsTotalsToVotersOnly() throws Exception {
    // Bob is seeded as a voter with two yes votes counted, so only he sees the totals.
    String out = Console.run(Console.openPoll("Results.Yes", 2, "Voted.Bob", true), "join Steve", "join Bob",
        "sign Steve 1 2 3 [Vote-Total]", "use Steve 1 2 3", "use Bob 1 2 3");
    shows(out, "Steve <- " + P + "§6You must vote before seeing the Total!", "Bob <- " + P + "§aYays: 2",
        "Bob <- " + P + "§cNays: 0", "Bob <- " + P + "§6Total: §a2");
    // Hiding totals from players turns the sign's answer into the disabled message.
    out = Console.run(Console.openPoll("Config.Total.ShowTotalToPlayers", false), "join Steve",
        "sign Steve 1 2 3 [Vote-Total]", "use Steve 1 2 3");
    shows(out, "Steve <- " + P + "§6This server currently has that feature§c disabled.");
  }
}
