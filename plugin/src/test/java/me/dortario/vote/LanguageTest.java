/*
 * Checks that config.yml's Language key picks the file the poll's and the admin panel's texts come
 * from.
 */
package me.dortario.vote;

import static me.dortario.vote.Console.P;
import static me.dortario.vote.Console.shows;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** config.yml's Language names the file every text comes from. */
class LanguageTest {
  @Test
  void theNamedLanguageFileGivesThePollsAndTheAdminPanelsTexts() throws Exception {
    // Voting starts locked, so the unlock click on slot 47 has something to change, and the locked
    // label can show.
    Path folder = Console.openPoll("Config.VotingLocked", true);
    Console.write(folder, "plugins/VoteGUI/config.yml", "Language: de-lang\n");
    // Yes and No are quoted because YAML reads bare yes and no as booleans, not as keys.
    Console.write(folder, "plugins/VoteGUI/de-lang.yml", "Welcome: 'Hallo '\n'Yes': Ja\n'No': Nein\nAdmin-Panel: Verwaltung\n"
        + "Total-Votes: Stimmen\nTotal: 'Summe: '\nReset-Yes-Votes: Ja leeren\nUnlock-Voting: Freigeben\n"
        + "Unlocked: Offen\nLocked: Gesperrt\nUnlocked-By-Admin: Freigegeben.\nVote-By-Typing: 'Stimme ab mit '\n");
    String out = Console.run(folder, "op Admin", "join Admin", "Admin /votegui", "click Admin 53", "click Admin 47");
    shows(out, "Admin <- " + P + "§aHallo Admin!", "  10 STAINED_GLASS_PANE:5 x1 §aJa", "  53 STAINED_GLASS_PANE:0 x1 §fVerwaltung",
        "  10 STAINED_GLASS_PANE:5 x1 §aJa leeren", "  47 STAINED_GLASS_PANE:13 x1 §aFreigeben", "  16 NAME_TAG:0 x1 §6Stimmen",
        "    | §6Summe: §a0", "    | §cGesperrt", "* " + P + "§6Freigegeben.", "* " + P + "§6Stimme ab mit §a/votegui");
    // The unlock must also be saved to the file, not just broadcast.
    assertFalse(Console.results(folder).getBoolean("Config.VotingLocked"));
  }
}
