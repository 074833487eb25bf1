package me.dortario.vote;

import java.io.File;
import java.io.IOException;

import me.dortario.vote.notify.RewardGiver;
import me.dortario.vote.notify.RewardMessage;
import me.dortario.vote.sign.NoVoteSign;
import me.dortario.vote.sign.QuestionSign;
import me.dortario.vote.sign.TotalSign;
import me.dortario.vote.sign.VoteSignListener;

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
 * This is the plugin entry point. It registers every listener and also listens for joins itself.
 */
public class Enable extends JavaPlugin implements Listener{
	
	public void onEnable() {
		// Registering this class is what makes onPlayerJoin receive events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		Bukkit.getServer().getPluginManager().registerEvents(new VoteMenu(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new VoteAdminPanel(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new QuestionSign(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new VoteSignListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new NoVoteSign(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new TotalSign(), this);
		
		Bukkit.getServer().getPluginManager().registerEvents(new RewardGiver(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new RewardMessage(), this);
		
		Bukkit.getServer().getPluginManager().registerEvents(new VoteSettingsMenu(), this);
	}
	
	public void onDisable() {
	}
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("voteinfo")) {
        	Player player = (Player) sender;
        	
	        String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
	        FileConfiguration voteresults = null;
			File voteresultsLoc = new File( "plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
			// The file is only filled with defaults when it does not exist yet. Loading an empty
			// or unreadable file yields an empty configuration rather than an error.
			if(!voteresultsLoc.exists()){
				try{ 
					voteresultsLoc.createNewFile();
				}
				catch (IOException e) {}
				voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
				voteresults.set("Results.Yes", 0);
				voteresults.set("Results.No", 0);
				voteresults.set("Config.Question", "Insert Question Here");
				voteresults.set("Config.VotingLocked", true);
				voteresults.set("Config.Rewards.EnableRewards", true);
				voteresults.set("Config.Rewards.Quantity", 2);
				voteresults.set("Config.Rewards.Item", "diamond");
				voteresults.set("Config.Rewards.SendRewardMessage", true);
				voteresults.set("Config.Total.ShowTotalToPlayers", true);
				voteresults.set("Config.Total.ShowTotalBeforeVoting", false);
				voteresults.set("Voted." + player.getName(), false);
				voteresults.set("WhatPlayerVoted." + player.getName(), null);
				voteresults.options().copyDefaults(true);
				try {
					voteresults.save(voteresultsLoc);
				}
				catch (IOException e) {}
			}
			// The file is reloaded from disk even right after saving, so the broadcast shows the
			// question as stored.
			voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
			Bukkit.getServer().broadcastMessage(prefix + ChatColor.GOLD + "A new poll has been created with the question, " + voteresults.getString("Config.Question"));
        }
        if(cmd.getName().equalsIgnoreCase("votegui")){
        	Player player = (Player) sender;
        	
        	if(args.length == 0) {
        		VoteMenu.openVotePanel(player);
				return true;
			}
			else{
				// getPlayerExact gives null unless a player with exactly that name is online.
				// contains(null) is then false, so an unknown name takes the "not online" branch.
				Player target = Bukkit.getPlayerExact(args[0]);
				if(player.hasPermission("voting.force")){
					// With the permission but two or more arguments, no branch matches and the
					// method ends at the final return false.
					if(args.length == 1) {
						if(Bukkit.getOnlinePlayers().contains(target)) {
							String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
							player.sendMessage(prefix + ChatColor.GOLD + "You have successfully forced " + ChatColor.GREEN + args[0] + ChatColor.GOLD + " to open the voting poll!");
							VoteMenu.openVotePanel(target);
							return true;
						}
						else {
							String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
							player.sendMessage(prefix + ChatColor.GREEN + args[0] + ChatColor.GOLD + " is not online!");
							return false;
						}
					}
				}
				else {
					String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
					player.sendMessage(prefix + ChatColor.RED + "You do not have permission.");
					return false;
				}
			}
        }
        if(cmd.getName().equalsIgnoreCase("question")){
        	Player player = (Player) sender;
        	if(args.length == 0) {
				String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
				FileConfiguration voteresults = null;
				File voteresultsLoc = new File( "plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
				if(!voteresultsLoc.exists()){
					try{ 
						voteresultsLoc.createNewFile();
					}
					catch (IOException e) {}
					voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
					voteresults.set("Config.Question", "Insert Question Here");
					try {
						voteresults.save(voteresultsLoc);
					}
					catch (IOException e) {}
				}
				voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
				
				player.sendMessage(prefix + ChatColor.GOLD + "The current question is set to: " + voteresults.getString("Config.Question"));
				return true;
			}
			else{
				if(player.hasPermission("voting.question")){
					if(args.length >= 1) {
						String question = "";
						
						// Each argument is followed by one space, so /question Is it fair? stores
						// "Is it fair? " with a trailing space.
						for (int i = 0; i < args.length; i++) {
							question += args[i] + " ";
						}

						FileConfiguration voteresults = null;
						File voteresultsLoc = new File( "plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
						if(!voteresultsLoc.exists()){
							try{ 
								voteresultsLoc.createNewFile();
							}
							catch (IOException e) {}
							voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
							voteresults.set("Config.Question", "Insert Question Here");
							try {
								voteresults.save(voteresultsLoc);
							}
							catch (IOException e) {}
						}
						voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
						String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
						voteresults.set("Config.Question", question);
						try {
							voteresults.save(voteresultsLoc);
						}
						catch (IOException e) {}
						// The question is stored with its raw & codes. Only these two echoes turn
						// & into the § colour sign, while the plain /question display shows them
						// unchanged. "&" is not special in a regex, so replaceAll matches it
						// literally.
						player.sendMessage(prefix + ChatColor.GOLD + "Successfully set the question to: " + voteresults.getString("Config.Question").replaceAll("&", "§"));
						Bukkit.broadcastMessage(prefix + ChatColor.GOLD + "New question has been set: " + voteresults.getString("Config.Question").replaceAll("&", "§"));
						return true;
					}
				}
				else {
					String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
					player.sendMessage(prefix + ChatColor.RED + "You do not have permission.");
					return false;
				}
			}
        }
        if(cmd.getName().equalsIgnoreCase("voting")) {
        	Player player = (Player) sender;
        	
			String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
			PluginDescriptionFile pdf = this.getDescription();
			
			player.sendMessage(prefix + ChatColor.GREEN + "Welcome, " + player.getName() + "!"); 
			player.sendMessage(prefix + ChatColor.GOLD + "This server is using v." + pdf.getVersion() + " of the plugin " + ChatColor.GREEN + "Voting."); 
			player.sendMessage(""); 
			player.sendMessage(prefix + ChatColor.RED + "Developed by: " + ChatColor.GOLD + "ExampleDev");
			player.sendMessage(prefix + ChatColor.WHITE + "You" + ChatColor.RED + "Tube: " + ChatColor.GOLD + "ExampleChannel");
			player.sendMessage(""); 
			player.sendMessage(prefix + ChatColor.RED + "Copy of this plugin is Authorized for: " + ChatColor.GOLD + "YouTube Public Use");
			player.sendMessage(prefix + ChatColor.GOLD + "This plugin may " + ChatColor.RED + "not" + ChatColor.GOLD + " be distributed or sold.");  
        }
        
        // Unknown commands and branches without their own return end here. A false result makes
        // Bukkit print the command's usage text.
        return false; 
    }
    
    @EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) throws IOException {
    	
    	Player player = event.getPlayer();
    	
    	FileConfiguration voteresults = null;
		File voteresultsLoc = new File( "plugins" + File.separator + "Vote" + File.separator + "vote-results.yml");
		// This builds the same default layout as /voteinfo. Whichever runs first creates the file.
		if(!voteresultsLoc.exists()){
			try{ 
				voteresultsLoc.createNewFile();
			}
			catch (IOException e) {}
			voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
			voteresults.set("Results.Yes", 0);
			voteresults.set("Results.No", 0);
			voteresults.set("Config.Question", "Insert Question Here");
			voteresults.set("Config.VotingLocked", true);
			voteresults.set("Config.Rewards.EnableRewards", true);
			voteresults.set("Config.Rewards.Quantity", 2);
			voteresults.set("Config.Rewards.Item", "diamond");
			voteresults.set("Config.Rewards.SendRewardMessage", true);
			voteresults.set("Config.Total.ShowTotalToPlayers", true);
			voteresults.set("Config.Total.ShowTotalBeforeVoting", false);
			voteresults.set("Voted." + player.getName(), false);
			// Setting a path to null removes it in Bukkit configurations, so this line adds no
			// key.
			voteresults.set("WhatPlayerVoted." + player.getName(), null);
			voteresults.options().copyDefaults(true);
			try {
				voteresults.save(voteresultsLoc);
			}
			catch (IOException e) {}
		}
		// The file is read again on every join, so changes written by the other listeners since
		// the last read are picked up.
		voteresults = YamlConfiguration.loadConfiguration(voteresultsLoc);
		// Players seen for the first time get Voted.<name> = false. An existing true is left
		// alone, so a player who has voted is not reset on rejoin. A failed save here leaves the
		// handler through its declared IOException.
		if(!voteresults.contains("Voted." + player.getName())) {
			voteresults.set("Voted." + player.getName(), false);
			voteresults.save(voteresultsLoc);
		}
    	
        String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        PluginDescriptionFile pdf = this.getDescription();
        
        player.sendMessage(prefix + ChatColor.GREEN + "Welcome, " + player.getName() + "!"); 
        player.sendMessage(prefix + ChatColor.GOLD + "This server is using v." + pdf.getVersion() + " of the plugin " + ChatColor.GREEN + "Voting."); 
        player.sendMessage(prefix + ChatColor.RED + "Developed by: " + ChatColor.GOLD + "ExampleDev");
        player.sendMessage(prefix + ChatColor.WHITE + "You" + ChatColor.RED + "Tube: " + ChatColor.GOLD + "ExampleChannel"); 
        
        // Reading data from file
        if(voteresults.getBoolean("Voted." + player.getName()) == false) {
        	// The menu opens only when Config.VotingLocked reads false. getBoolean returns false
        	// for a missing key, so a file without that key counts as unlocked.
        	if(!(voteresults.getBoolean("Config.VotingLocked") == false)) {
        		player.sendMessage(prefix + ChatColor.GOLD + "Voting is currently " + ChatColor.RED + "locked." + ChatColor.GOLD + " Please check back later to vote.");
                return;
        	}
        	
        	// The poll opens 60 ticks after joining, about three seconds at the normal 20 ticks
        	// per second. Running it through the sync scheduler keeps the inventory call on the
        	// main server thread.
        	Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
  				@Override
  				public void run() {
  					VoteMenu.openVotePanel(player);
  					player.sendMessage(prefix + ChatColor.GOLD + "To manually open the poll, type " + ChatColor.GREEN + "/votegui");
  				}
  			}, 60L);
        }
	}
}
