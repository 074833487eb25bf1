/*
 * Drives the voting window by typing console lines through Console.run. It matches the printed
 * output and reads the saved counts back through Console.results. Console.openPoll takes pairs of
 * a dotted path and a value, so each test changes one setting.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.lacks;
import static me.dortario.vote.Console.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The poll window's panes and items. */
class PollWindowTest {
  @Test
  void yesCountsOnceThanksRewardsAndPlaysTheSound() throws Exception {
    Path folder = Console.openPoll();
    // Slot 10 votes yes. Clicking slot 11 after that vote brings the already-voted message, and
    // the count asserted below stays at one.
    String out = Console.run(folder, "join Steve", "Steve /votegui", "click Steve 10", "Steve /votegui", "click Steve 11");
    shows(out, "Steve <- " + P + "§6Thank you for voting on our poll! You have voted: §aYes",
        "Steve <- " + P + "§6Ratio: " + Console.bar(20, 0), "Steve <- " + P + "You have received 2 Diamonds",
        "Steve gets 2 DIAMOND", "Steve hears BLOCK_NOTE_PLING", "Steve <- " + P + "§cYou have already voted on this poll!");
    assertEquals(1, Console.results(folder).getInt("Results.Yes"));
    assertEquals("yes", Console.results(folder).getString("WhatPlayerVoted.Steve"));
  }

  @Test
  void noCountsAndWithRewardsDisabledGivesNoRewardNorSound() throws Exception {
    Path folder = Console.openPoll("Config.Rewards.EnableRewards", false);
    String out = Console.run(folder, "join Steve", "Steve /votegui", "click Steve 14");
    shows(out, "Steve <- " + P + "§6Thank you for voting on our poll! You have voted: §cNo",
        "Steve <- " + P + "§6Ratio: " + Console.bar(0, 20));
    lacks(out, "received", "Steve gets", "Steve hears");
    assertEquals(1, Console.results(folder).getInt("Results.No"));
  }

  @Test
  void totalVotesItemFollowsTheThreeVisibilityFlags() throws Exception {
    // With one no seeded, the total stays hidden until Steve votes yes. Then it reads 1 and 1,
    // total 2, and the ten-mark lore bar splits 5 and 5.
    String out = Console.run(Console.openPoll("Results.No", 1), "join Steve", "Steve /votegui", "click Steve 10",
        "Steve /votegui");
    shows(out, "    | §6You must vote before seeing the Total!", "    | §aYays: 1", "    | §cNays: 1",
        "    | §6Total: §a2", "    | §6Ratio: " + Console.bar(5, 5));
    out = Console.run(Console.openPoll("Config.Total.ShowTotalBeforeVoting", true), "join Steve", "Steve /votegui");
    shows(out, "  45 NAME_TAG:0 x1 §6Total Votes", "    | §6Total: §a0");
    out = Console.run(Console.openPoll("Config.Total.ShowTotalToPlayers", false), "join Steve", "Steve /votegui",
        "click Steve 45");
    // No move line means the click on the hidden slot 45 was still cancelled.
    lacks(out, "  45 ", "Steve moves");
  }

  @Test
  void adminPanelButtonOpensThePanelOnlyForAdmins() throws Exception {
    // Admin is made an operator before joining, so only Admin holds the panel's permission.
    String out = Console.run("op Admin", "join Admin", "join Bob", "Admin /votegui", "click Admin 53", "Bob /votegui",
        "click Bob 53");
    shows(out, "Admin opens \"§cVote Admin Panel\"", "Bob <- " + P + "§cYou do not have access to the Admin Panel!");
    lacks(out, "Bob opens \"§cVote Admin Panel\"");
  }
}
