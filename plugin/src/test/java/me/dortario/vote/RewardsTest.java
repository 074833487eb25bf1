/*
 * Votes yes through the window under four reward settings and checks which of the reward message
 * and the item appear.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.lacks;
import static me.dortario.vote.Console.shows;

import org.junit.jupiter.api.Test;

/** The reward item and its message. */
class RewardsTest {
  static final String[] VOTE_YES = {"join Steve", "Steve /votegui", "click Steve 10"};

  @Test
  void rewardsFollowTheItemTheQuantityAndTheSwitches() throws Exception {
    // A quantity of one gives the singular Diamond, where the default of two reads Diamonds.
    String out = Console.run(Console.openPoll("Config.Rewards.Quantity", 1), VOTE_YES);
    shows(out, "Steve <- " + P + "You have received 1 Diamond", "Steve gets 1 DIAMOND");

    // pebble is no known material, so the voter gets an error and no item.
    out = Console.run(Console.openPoll("Config.Rewards.Item", "pebble"), VOTE_YES);
    shows(out, "Steve <- " + P + "§cRewards are Enabled, however the item in the config specified either doesn't exist or has been spelled incorrectly.",
        "Steve <- " + P + "§cPlease tell an administrator about this error.");
    lacks(out, "Steve gets");

    // Turning off the message still hands over the default two diamonds.
    out = Console.run(Console.openPoll("Config.Rewards.SendRewardMessage", false), VOTE_YES);
    shows(out, "Steve gets 2 DIAMOND");
    lacks(out, "received");

    out = Console.run(Console.openPoll("Config.Rewards.EnableRewards", false), VOTE_YES);
    lacks(out, "received", "Steve gets");
  }
}
