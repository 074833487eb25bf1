/*
 * Runs the voting plugin. On enable it registers the listener classes and starts metrics
 * reporting. After that it answers four commands and greets each player who joins. The commands
 * and the join handler keep no fields. They read poll state from vote-results.yml under
 * plugins/VoteGUI, writing a default file first when it is absent, and PollMenu opens that same
 * file. The join handler also seeds config.yml and en-lang.yml, loads the language file named by
 * config's Language key, and may schedule the poll to open for the player after a short delay.
 */
package me.dortario.vote;

import java.io.File;
import java.io.IOException;

import me.dortario.vote.rewards.RewardGiver;
import me.dortario.vote.rewards.RewardMessenger;
import me.dortario.vote.signs.QuestionSignHandler;
import me.dortario.vote.signs.TotalSignHandler;
import me.dortario.vote.signs.VoteNoSignHandler;
import me.dortario.vote.signs.VoteYesSignHandler;
import me.dortario.vote.metrics.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin entry point and an event listener, so the join handler below runs only
 * because onEnable registers this instance as well.
 */
public class Enable extends JavaPlugin implements Listener {
  public void onEnable() {
    // Without this registration onPlayerJoin never fires, and joining players get no greeting, no
    // Voted entry and no automatic poll.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    Bukkit.getServer().getPluginManager().registerEvents(new VoteGui(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new VoteAdminPanel(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new QuestionSignHandler(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new VoteYesSignHandler(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new VoteNoSignHandler(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new TotalSignHandler(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new RewardGiver(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new RewardMessenger(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new VoteMenu(), this);

    Metrics metrics = new Metrics(this);

    // The counts are read once here and captured by the lambdas, so each pie reports the yes and
    // no totals as they stood when the plugin was enabled, as strings such as "0".
    String yeses = Integer.toString(VoteGui.getYesCount());
    String noes = Integer.toString(VoteGui.getNoCount());

    metrics.addCustomChart(new Metrics.SimplePie("yes_votes", () -> yeses));
    metrics.addCustomChart(new Metrics.SimplePie("no_votes", () -> noes));
  }

  public void onDisable() {
  }

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    String prefix;
    // Any sender may run voteinfo; it makes sure the results file exists and then broadcasts the
    // stored question to every online player, always returning true.
    if (cmd.getName().equalsIgnoreCase("voteinfo")) {
      CommandSender player = sender;
      prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
      FileConfiguration results = null;
      File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
      // A missing file is seeded with the full set of defaults: zero yes and no counts, voting
      // locked, rewards of 2 diamond with a message, totals shown but not before voting, and a
      // Voted entry of false for the sender. Errors while creating or saving are swallowed.
      if (!resultsFile.exists()) {
        try {
          resultsFile.createNewFile();
        } catch (IOException e) {
        }
        results = YamlConfiguration.loadConfiguration(resultsFile);
        results.set("Results.Yes", 0);
        results.set("Results.No", 0);
        results.set("Config.Question", "Insert Question Here");
        results.set("Config.VotingLocked", true);
        results.set("Config.Rewards.EnableRewards", true);
        results.set("Config.Rewards.Quantity", 2);
        results.set("Config.Rewards.Item", "diamond");
        results.set("Config.Rewards.SendRewardMessage", true);
        results.set("Config.Total.ShowTotalToPlayers", true);
        results.set("Config.Total.ShowTotalBeforeVoting", false);
        results.set("Voted." + player.getName(), false);
        results.set("WhatPlayerVoted." + player.getName(), null);
        results.options().copyDefaults(true);
        try {
          results.save(resultsFile);
        } catch (IOException e) {
        }
      }
      // Reloaded after the optional write so the broadcast reads whatever is now on disk, whether
      // freshly seeded or edited earlier.
      results = YamlConfiguration.loadConfiguration(resultsFile);
      Bukkit.getServer().broadcastMessage(prefix + ChatColor.GOLD + "A new poll has been created with the question, " + results.getString("Config.Question"));
      return true;
    }

    // With no arguments, votegui opens the poll for the sender, and the console, which has no
    // window, gets the usage. Given exactly one name and voting.force, it opens the poll for that
    // player instead.
    if (cmd.getName().equalsIgnoreCase("votegui")) {
      CommandSender p = sender;

      if (args.length == 0) {
        if (!(p instanceof Player)) {
          return false;
        }
        VoteGui.openVotingInventory((Player) p);
        return true;
      }
      // getPlayerExact returns null when no online player has that exact name, so the contains
      // check below fails and the sender is told the player is not online.
      Player target = Bukkit.getPlayerExact(args[0]);
      // A sender without voting.force is refused whatever the name. With the permission but two or
      // more arguments, neither branch returns here, so control reaches the final return false.
      if (p.hasPermission("voting.force")) {
        if (args.length == 1) {
          if (Bukkit.getOnlinePlayers().contains(target)) {
            prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
            p.sendMessage(prefix + ChatColor.GOLD + "You have successfully forced " + ChatColor.GREEN + args[0] + ChatColor.GOLD + " to open the voting poll!");
            VoteGui.openVotingInventory(target);
            return true;
          } else {
            prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
            p.sendMessage(prefix + ChatColor.GREEN + args[0] + ChatColor.GOLD + " is not online!");
            return false;
          }
        }
      } else {
        prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        p.sendMessage(prefix + ChatColor.RED + "You do not have permission.");
        return false;
      }
    }
    // With no arguments anyone may read the current question; with arguments the sender needs
    // voting.question to replace it.
    if (cmd.getName().equalsIgnoreCase("question")) {
      CommandSender p = sender;

      if (args.length == 0) {
        prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        FileConfiguration results = null;
        File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
        // Only the question key is seeded here, unlike voteinfo and the join handler, which write
        // every default.
        if (!resultsFile.exists()) {
          try {
            resultsFile.createNewFile();
          } catch (IOException e) {
          }
          results = YamlConfiguration.loadConfiguration(resultsFile);
          results.set("Config.Question", "Insert Question Here");
          try {
            results.save(resultsFile);
          } catch (IOException e) {
          }
        }
        results = YamlConfiguration.loadConfiguration(resultsFile);
        p.sendMessage(prefix + ChatColor.GOLD + "The current question is set to: " + results.getString("Config.Question"));
        return true;

      } else if (p.hasPermission("voting.question")) {
        if (args.length >= 1) {

          // Each argument is appended followed by a space, so "/question Do you agree?" stores "Do
          // you agree? " with a trailing space.
          String question = "";
          for (int i = 0; i < args.length; i++) {
            question += args[i] + " ";
          }
          FileConfiguration results = null;
          File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
          if (!resultsFile.exists()) {
            try {
              resultsFile.createNewFile();
            } catch (IOException e) {
            }
            results = YamlConfiguration.loadConfiguration(resultsFile);
            results.set("Config.Question", "Insert Question Here");
            try {
              results.save(resultsFile);
            } catch (IOException e) {
            }
          }
          results = YamlConfiguration.loadConfiguration(resultsFile);

          prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
          // The question is saved with & left as typed; it is turned into § colour codes only when
          // shown, in both messages below and in the poll window title.
          results.set("Config.Question", question);
          try {
            results.save(resultsFile);
          } catch (IOException e) {
          }
          p.sendMessage(prefix + ChatColor.GOLD + "Successfully set the question to: " + results.getString("Config.Question").replaceAll("&", "§"));
          Bukkit.broadcastMessage(prefix + ChatColor.GOLD + "New question has been set: " + results.getString("Config.Question").replaceAll("&", "§"));
          return true;
        }
      } else {
        prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        p.sendMessage(prefix + ChatColor.RED + "You do not have permission.");
        return false;
      }
    }
    // Prints a greeting, the version from the plugin description and fixed credit lines to the
    // sender, console included, and always returns true.
    if (cmd.getName().equalsIgnoreCase("voting")) {
      CommandSender p = sender;
      prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
      PluginDescriptionFile pdf = this.getDescription();
      p.sendMessage(prefix + ChatColor.GREEN + "Welcome, " + p.getName() + "!");
      p.sendMessage(prefix + ChatColor.GOLD + "This server is using v." + pdf.getVersion() + " of the plugin " + ChatColor.GREEN + "Voting.");
      p.sendMessage("");

      p.sendMessage(prefix + ChatColor.RED + "Developed by: " + ChatColor.GOLD + "exampledev");
      p.sendMessage(prefix + ChatColor.WHITE + "You" + ChatColor.RED + "Tube: " + ChatColor.GOLD + "ExampleChannel");
      p.sendMessage("");

      p.sendMessage(prefix + ChatColor.RED + "Copy of this plugin is Authorized for: " + ChatColor.GOLD + "YouTube Public Use");
      p.sendMessage(prefix + ChatColor.GOLD + "This plugin may " + ChatColor.RED + "not" + ChatColor.GOLD + " be distributed or sold.");
      return true;
    }
    return false;
  }

  /**
   * Prepares the three YAML files, records the player in the results file, sends the greeting and,
   * when the player has not voted and voting is unlocked, schedules the poll to open.
   */
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e) throws IOException {
    Player p = e.getPlayer();
    FileConfiguration config = null;
    // config.yml is written only when absent, so a Language value an admin has changed is never
    // overwritten here.
    File configFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
    if (!configFile.exists()) {
      try {
        configFile.createNewFile();
      } catch (IOException e2) {
      }
      config = YamlConfiguration.loadConfiguration(configFile);
      config.set("Language", "en-lang");
      try {
        config.save(configFile);
      } catch (IOException e2) {
      }
    }
    config = YamlConfiguration.loadConfiguration(configFile);
    FileConfiguration enLang = null;
    File enLangFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "en-lang.yml");
    // en-lang.yml is seeded once with the English messages; an existing file, including any edited
    // wording, is left alone.
    if (!enLangFile.exists()) {
      try {
        enLangFile.createNewFile();
      } catch (IOException e1) {
      }
      enLang = YamlConfiguration.loadConfiguration(enLangFile);
      enLang.set("Welcome", "Welcome, ");
      enLang.set("Manual-Open", "To manually open the poll, type ");
      enLang.set("Voting-Locked", "Voting is currently locked.");
      enLang.set("Check-Later", " Please check back later to vote.");
      enLang.set("Yes", "Yes");
      enLang.set("No", "No");
      enLang.set("Admin-Panel", "Admin Panel");
      enLang.set("Total-Votes", "Total Votes");
      enLang.set("Yays", "Yays: ");
      enLang.set("Nays", "Nays: ");
      enLang.set("Total", "Total: ");
      enLang.set("Ratio", "Ratio: ");
      enLang.set("Vote-Before-Total", "You must vote before seeing the Total!");
      enLang.set("Already-Voted", "You have already voted on this poll!");
      enLang.set("Admin-Panel-No-Access", "You do not have access to the Admin Panel!");
      enLang.set("Reset-Yes-Votes", "Reset Yes Votes");
      enLang.set("Reset-No-Votes", "Reset No Votes");
      enLang.set("Reset-Both-Votes", "Reset Both Votes");
      enLang.set("Factory-Reset", "Factory Reset");
      enLang.set("Reset-All-But-Question", "Reset all but the question");
      enLang.set("Lock-Voting", "Lock Voting");
      enLang.set("Unlock-Voting", "Unlock Voting");
      enLang.set("End-Voting", "End Voting");
      enLang.set("True-False-Options", "True or False Panel");
      enLang.set("Current-Information", "Current Information");
      enLang.set("Back", "Back");
      enLang.set("Locked", "Locked");
      enLang.set("Unlocked", "Unlocked");
      enLang.set("Showing-Total", "Showing Total");
      enLang.set("Not-Showing-Total", "Not Showing Total");
      enLang.set("Showing-Total-Before-Voting", "Showing Total Before Voting");
      enLang.set("Not-Showing-Total-Before-Voting", "Not Showing Total Before Voting");
      enLang.set("Question", "Question");
      enLang.set("Success-Reset-Yes-Votes", "Successfully Reset all Yes Votes!");
      enLang.set("Success-Reset-No-Votes", "Successfully Reset all No Votes!");
      enLang.set("Reset-Yes-Votes", "Reset Yes Votes");
      enLang.set("Reset-No-Votes", "Reset No Votes");
      enLang.set("Success-Reset-Both-Votes", "Successfully Reset Both Votes!");
      enLang.set("Success-Reset-Config", "Successfully Factory Reset the Voting Plugin's config!");
      enLang.set("Voting-Ended", "The current voting has finished! A new one will begin shortly.");
      enLang.set("Last-Results", "The last voting results are shown below.");
      enLang.set("Locked-By-Admin", "Voting has been locked by an admin.");
      enLang.set("Unlocked-By-Admin", "Voting has been unlocked by an admin.");
      enLang.set("Success-Reset-Polls", "Successfully reset the polls and who voted!");
      enLang.set("Vote-By-Typing", "Vote by typing ");
      enLang.set("Success-End-Voting", "Successfully ended voting!");
      enLang.set("Ended-By-Admin", "Voting has been ended by an admin.");
      enLang.set("Rewards-Enabled", "Rewards Enabled");
      enLang.set("Visible-Total-Enabled", "Visible Total Enabled");
      enLang.set("Total-Before-Voting-Enabled", "Total Before Voting Enabled");
      enLang.set("Rewards-Disabled", "Rewards Disabled");
      enLang.set("Visible-Total-Disabled", "Visible Total Disabled");
      enLang.set("Total-Before-Voting-Disabled", "Total Before Voting Disabled");
      enLang.set("Thanks-For-Voting", "Thank you for voting on our poll! You have voted: ");
      enLang.set("Reward-Error", "Rewards are Enabled, however the item in the config specified either doesn't exist or has been spelled incorrectly.");
      enLang.set("Notify-Admin", "Please tell an administrator about this error.");
      enLang.set("Received-Reward-Singular", "You have received {quantity} {item}");
      enLang.set("Received-Reward-Plural", "You have received {quantity} {item}s");
      try {
        enLang.save(enLangFile);
      } catch (IOException e1) {
      }
    }
    enLang = YamlConfiguration.loadConfiguration(enLangFile);
    FileConfiguration results = null;
    File resultsFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
    // Same defaults as voteinfo writes, but with the joining player's name in the Voted and
    // WhatPlayerVoted entries.
    if (!resultsFile.exists()) {
      try {
        resultsFile.createNewFile();
      } catch (IOException e2) {
      }
      results = YamlConfiguration.loadConfiguration(resultsFile);
      results.set("Results.Yes", 0);
      results.set("Results.No", 0);
      results.set("Config.Question", "Insert Question Here");
      results.set("Config.VotingLocked", true);
      results.set("Config.Rewards.EnableRewards", true);
      results.set("Config.Rewards.Quantity", 2);
      results.set("Config.Rewards.Item", "diamond");
      results.set("Config.Rewards.SendRewardMessage", true);
      results.set("Config.Total.ShowTotalToPlayers", true);
      results.set("Config.Total.ShowTotalBeforeVoting", false);
      results.set("Voted." + p.getName(), false);
      results.set("WhatPlayerVoted." + p.getName(), null);
      results.options().copyDefaults(true);
      try {
        results.save(resultsFile);
      } catch (IOException e1) {
      }
    }
    results = YamlConfiguration.loadConfiguration(resultsFile);
    FileConfiguration lang = null;
    // The file name comes from the Language key, so "en-lang" resolves to
    // plugins/VoteGUI/en-lang.yml; another language needs its own YAML file with the same keys.
    File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
    lang = YamlConfiguration.loadConfiguration(langFile);
    // A first-time player gets an explicit Voted entry of false. This save is not wrapped in try,
    // so an IOException leaves the handler through its throws clause.
    if (!results.contains("Voted." + p.getName())) {
      results.set("Voted." + p.getName(), false);
      results.save(resultsFile);
    }
    String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    PluginDescriptionFile pdf = this.getDescription();
    p.sendMessage(prefix + ChatColor.GREEN + lang.getString("Welcome") + p.getName() + "!");
    p.sendMessage(prefix + ChatColor.GOLD + "This server is using v." + pdf.getVersion() + " of the plugin " + ChatColor.GREEN + "VoteGUI.");
    p.sendMessage(prefix + ChatColor.RED + "Developed by: " + ChatColor.GOLD + "exampledev");
    p.sendMessage(prefix + ChatColor.WHITE + "You" + ChatColor.RED + "Tube: " + ChatColor.GOLD + "Example Studio");
    // getBoolean yields false for a missing key too. A player already marked as voted sees only
    // the greeting lines.
    if (results.getBoolean("Voted." + p.getName()) == false) {
      // VotingLocked defaults to true, so until an admin unlocks voting every unvoted player gets
      // the locked message and the method returns before scheduling anything.
      if (results.getBoolean("Config.VotingLocked") != false) {
        p.sendMessage(prefix + ChatColor.GOLD + lang.getString("Voting-Locked") + ChatColor.GOLD + lang.getString("Check-Later"));
        return;
      }

      // Open the poll for the player a few seconds after joining
      Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
        @Override
        public void run() {
          // config and the language file are reloaded inside the task, so a Language change made
          // during the delay is picked up.
          FileConfiguration config = null;
          File configFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml");
          config = YamlConfiguration.loadConfiguration(configFile);
          FileConfiguration lang = null;
          File langFile = new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml");
          lang = YamlConfiguration.loadConfiguration(langFile);
          // The window opens first and the hint naming /votegui follows, so a player who closes it
          // knows how to reopen it.
          VoteGui.openVotingInventory(p);
          p.sendMessage(prefix + ChatColor.GOLD + lang.getString("Manual-Open") + ChatColor.GREEN + "/votegui");
        }

      }, 60L);
    }
  }
}
