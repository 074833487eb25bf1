/*
 * Builds and runs a six-row admin panel for a yes/no poll. The poll's counts, question, lock flag
 * and voter records live in plugins/VoteGUI/vote-results.yml, and every label comes from a
 * language file chosen in config.yml. openAdminPanel fills fixed slots with named panes and items,
 * two of which summarise the tallies and settings read from the results file at that moment.
 * onInventoryClick recognises the panel by its title and each button by its rendered display name,
 * rebuilding the same colour-plus-label strings. Button actions rewrite the results file, message
 * the clicker or the whole server, and close the panel or switch to another inventory.
 */
package me.dortario.vote;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as a Bukkit Listener: the static methods build the panel for a player, and the
 * instance handler reacts to clicks in it.
 */
public class VoteAdminPanel implements Listener {
    /**
     * These static item fields are overwritten on every openAdminPanel call and are shared by all
     * players; the click handler never reads them and identifies buttons by display name instead.
     */
    private static ItemStack resetYesItem;
    private static ItemStack resetNoItem;
    private static ItemStack resetBothItem;
    private static ItemStack factoryResetItem;
    private static ItemStack totalVotesItem;
    private static ItemStack fillerItem;
    private static ItemStack resetAllButQuestionItem;
    private static ItemStack lockItem;
    private static ItemStack unlockItem;
    private static ItemStack endVotingItem;
    private static ItemStack trueFalseItem;
    private static ItemStack currentInfoItem;
    private static ItemStack backItem;

    /**
     * Chat prefixes for messages and broadcasts; inside onInventoryClick a local questionPrefix,
     * built from the language file's Question label, is used in place of the field below.
     */
    String votingPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Voting" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String yaysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Yays" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String naysPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Nays" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String questionPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "Question" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String yaysPrefix2 = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Yays" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
    String naysPrefix2 = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Nays" + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

    public static void openAdminPanel(Player player) {
        FileConfiguration lang = loadLanguage();
        // 54 slots make six rows of nine, so slot n sits in row n / 9 and column n % 9. This title
        // must equal the string checked at the top of onInventoryClick, because that check is the
        // only thing tying clicks to this panel.
        Inventory inventory = Bukkit.getServer().createInventory(player, 54, ChatColor.RED + "Vote Admin Panel");

        // Colour prefix plus language label form each button's identity; changing either here
        // requires the same change to the matching comparison in onInventoryClick.
        resetYesItem = createResetYesPane(DyeColor.LIME, ChatColor.GREEN + lang.getString("Reset-Yes-Votes"));
        resetNoItem = createResetNoPane(DyeColor.PINK, ChatColor.RED + lang.getString("Reset-No-Votes"));
        resetBothItem = createResetBothPane(DyeColor.WHITE, ChatColor.WHITE + lang.getString("Reset-Both-Votes"));
        factoryResetItem = createFactoryResetPane(DyeColor.PINK, ChatColor.GREEN + lang.getString("Factory-Reset"));
        resetAllButQuestionItem = createResetAllButQuestionPane(DyeColor.MAGENTA, ChatColor.GREEN + lang.getString("Reset-All-But-Question"));
        // The results and settings items read vote-results.yml now, so their lore is a snapshot
        // from when the panel opened and does not refresh while it stays open.
        totalVotesItem = createResultsItem(player, ChatColor.GOLD + lang.getString("Total-Votes"));
        fillerItem = createFillerPane(DyeColor.BLUE, ChatColor.RED + " ");
        lockItem = createLockPane(DyeColor.RED, ChatColor.RED + lang.getString("Lock-Voting"));
        unlockItem = createUnlockPane(DyeColor.GREEN, ChatColor.GREEN + lang.getString("Unlock-Voting"));
        endVotingItem = createBarrierItem(ChatColor.LIGHT_PURPLE + lang.getString("End-Voting"));
        trueFalseItem = createLeverItem(ChatColor.BLUE + lang.getString("True-False-Options"));
        currentInfoItem = createSettingsItem(player, ChatColor.YELLOW + "" + ChatColor.UNDERLINE + lang.getString("Current-Information"));
        backItem = createSignItem(ChatColor.RED + "" + ChatColor.UNDERLINE + lang.getString("Back"));

        // The three count resets stack down column 1: slots 10, 19 and 28 are rows 1, 2 and 3.
        inventory.setItem(10, resetYesItem);
        inventory.setItem(19, resetNoItem);
        inventory.setItem(28, resetBothItem);

        inventory.setItem(51, resetAllButQuestionItem);
        inventory.setItem(52, factoryResetItem);
        inventory.setItem(16, totalVotesItem);
        inventory.setItem(49, trueFalseItem);
        // Slot 4 is the centre of the top row, which is why the filler run below skips 4.
        inventory.setItem(4, endVotingItem);
        inventory.setItem(31, currentInfoItem);
        inventory.setItem(46, lockItem);
        inventory.setItem(47, unlockItem);
        inventory.setItem(43, backItem);


        // Filler covers the outer border of the grid except where a button already sits (4, 46,
        // 47, 49, 51, 52); interior slots not named here stay empty. Its name is RED plus a space,
        // which the handler's last branch matches.
        inventory.setItem(0, fillerItem);
        inventory.setItem(1, fillerItem);
        inventory.setItem(2, fillerItem);
        inventory.setItem(3, fillerItem);
        inventory.setItem(5, fillerItem);
        inventory.setItem(6, fillerItem);
        inventory.setItem(7, fillerItem);
        inventory.setItem(8, fillerItem);
        inventory.setItem(9, fillerItem);
        inventory.setItem(17, fillerItem);
        inventory.setItem(18, fillerItem);
        inventory.setItem(26, fillerItem);
        inventory.setItem(27, fillerItem);
        inventory.setItem(35, fillerItem);
        inventory.setItem(36, fillerItem);
        inventory.setItem(44, fillerItem);
        inventory.setItem(45, fillerItem);
        inventory.setItem(48, fillerItem);
        inventory.setItem(50, fillerItem);
        inventory.setItem(53, fillerItem);


        player.openInventory(inventory);
    }

    /**
     * The pane builders differ only in name; each makes one stained glass pane whose colour is the
     * dye's wool data used as the item's damage value, then sets the display name.
     */
    private static ItemStack createResetYesPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createResetNoPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createResetBothPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createFactoryResetPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createResetAllButQuestionPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createFillerPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createLockPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createUnlockPane(DyeColor dye, String name) {
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, dye.getWoolData());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Same pattern as the pane builders, but with a fixed material and no damage value.
     */
    private static ItemStack createBarrierItem(String name) {
        ItemStack item = new ItemStack(Material.BARRIER, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createLeverItem(String name) {
        ItemStack item = new ItemStack(Material.LEVER, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack createSignItem(String name) {
        ItemStack item = new ItemStack(Material.SIGN, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The language file named by config.yml's Language, read afresh as VoteGui and VoteMenu read it.
     */
    private static FileConfiguration loadLanguage() {
        // The Language value is the language file's base name: a value X loads
        // plugins/VoteGUI/X.yml.
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "VoteGUI" + File.separator + "config.yml"));
        return YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "VoteGUI" + File.separator + config.getString("Language") + ".yml"));
    }

    /**
     * Returns a name tag whose lore lists the yes count, the no count, their total and a ten-mark
     * ratio bar.
     */
    private static ItemStack createResultsItem(Player player, String name) {
        FileConfiguration lang = loadLanguage();
        FileConfiguration config = null;
        File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
        // When the results file is absent it is created and seeded with zero counts, and IO errors
        // are ignored. The file is loaded again afterwards in either case, so the reads below see
        // what was written.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }

            config = YamlConfiguration.loadConfiguration(file);
            config.set("Results.Yes", 0);
            config.set("Results.No", 0);
            try {
                config.save(file);
            } catch (IOException e) {
            }
        }
        config = YamlConfiguration.loadConfiguration(file);

        ItemStack item = new ItemStack(Material.NAME_TAG, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);

        StringBuilder ratioBuilder = new StringBuilder("");
        // Counts are held as doubles so the ratio below divides in floating point; integer
        // division would make 2 / 5 zero.
        double yesCount = config.getInt("Results.Yes");
        double noCount = config.getInt("Results.No");
        double yesRatio;
        int yes = config.getInt("Results.Yes");
        int no = config.getInt("Results.No");

        int total = yes + no;
        // Worked example: 2 yes and 3 no give 2/5 * 10 = 4.0, which draws 4 green marks followed
        // by 6 red ones. A fraction rounds up first, so 1 yes and 2 no draw 4 green and 6 red. With
        // 0 and 0 the result is NaN, both loops are skipped and the bar is empty.
        yesRatio = Math.ceil((yesCount / (yesCount + noCount)) * 10);
        for (int i = 0; i < yesRatio; i++) {
            ratioBuilder.append(ChatColor.GREEN);
            ratioBuilder.append("|");
        }
        // Continues counting from the number of green marks, so green plus red add up to ten
        // whenever the ratio is a number; a ratio of 4 adds 6 red marks.
        while (yesRatio < 10) {
            ratioBuilder.append(ChatColor.RED);
            ratioBuilder.append("|");
            yesRatio++;
        }

        String ratioSetup = ChatColor.DARK_GRAY + "[" + ChatColor.RESET + ratioBuilder.toString() + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        // Lore order is yes, no, divider, total, divider, bar. Each language label is followed
        // directly by its number, so any separator such as a colon must be part of the label text.
        meta.setLore(Arrays.asList(ChatColor.GREEN + lang.getString("Yays") + config.getInt("Results.Yes"), ChatColor.RED + lang.getString("Nays") + config.getInt("Results.No"), ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------", ChatColor.GOLD + lang.getString("Total") + ChatColor.GREEN + total, ChatColor.DARK_AQUA + "" + ChatColor.STRIKETHROUGH + "----------", ChatColor.GOLD + lang.getString("Ratio") + ratioSetup));
        item.setItemMeta(meta);

        return item;
    }


    /**
     * Returns a book whose three lore lines show the lock state and the two total-display settings
     * from the results file.
     */
    private static ItemStack createSettingsItem(Player player, String name) {
        FileConfiguration lang = loadLanguage();
        FileConfiguration config = null;
        File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }

            config = YamlConfiguration.loadConfiguration(file);
            config.set("Results.Yes", 0);
            config.set("Results.No", 0);
            try {
                config.save(file);
            } catch (IOException e) {
            }
        }
        config = YamlConfiguration.loadConfiguration(file);

        ItemStack item = new ItemStack(Material.BOOK, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);

        String locked = "";
        // getBoolean yields false for a missing key, so a file seeded only with counts shows
        // Unlocked and both Not-Showing lines.
        if (config.getBoolean("Config.VotingLocked") == true) {
            locked = ChatColor.RED + lang.getString("Locked");
        } else if (config.getBoolean("Config.VotingLocked") == false) {
            locked = ChatColor.GREEN + lang.getString("Unlocked");
        }
        String showingtotal = "";

        if (config.getBoolean("Config.Total.ShowTotalToPlayers") == true) {
            showingtotal = ChatColor.GREEN + lang.getString("Showing-Total");
        } else if (config.getBoolean("Config.Total.ShowTotalToPlayers") == false) {
            showingtotal = ChatColor.RED + lang.getString("Not-Showing-Total");
        }

        String showingtotalbeforevoting = "";
        if (config.getBoolean("Config.Total.ShowTotalBeforeVoting") == true) {
            showingtotalbeforevoting = ChatColor.GREEN + lang.getString("Showing-Total-Before-Voting");
        } else if (config.getBoolean("Config.Total.ShowTotalBeforeVoting") == false) {
            showingtotalbeforevoting = ChatColor.RED + lang.getString("Not-Showing-Total-Before-Voting");

        }

        meta.setLore(Arrays.asList(locked, showingtotal, showingtotalbeforevoting));
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Handles clicks in every inventory; only those in the admin panel go past the title check,
     * and save failures propagate as IOException.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) throws IOException {
        Player player = (Player) event.getWhoClicked();
        // The language and results files are loaded, and the results file created if missing, on
        // every inventory click on the server, before the title check.
        FileConfiguration lang = loadLanguage();
        // Shadows the field of the same name, so the question label here follows the language
        // file.
        String questionPrefix = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + lang.getString("Question") + ChatColor.DARK_GRAY + "] " + ChatColor.RESET;
        FileConfiguration config = null;
        File file = new File("plugins" + File.separator + "VoteGUI" + File.separator + "vote-results.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }

            config = YamlConfiguration.loadConfiguration(file);
            config.set("Results.Yes", 0);
            config.set("Results.No", 0);
            // Unlike the seeding in the item builders, this also stores a placeholder question for
            // the announcement branches to broadcast.
            config.set("Config.Question", "Insert Question Here");
            try {
                config.save(file);
            } catch (IOException e) {
            }
        }
        config = YamlConfiguration.loadConfiguration(file);

        // getInventory gives the top inventory, whose title is compared, ignoring case, with the
        // exact string used when the panel was created.
        if (!event.getInventory().getName().equalsIgnoreCase(ChatColor.RED + "Vote Admin Panel")) {
            return;
        }
        // Cancels every click while the panel is open, so nothing can be moved or dropped into an
        // empty slot. This includes the player's own inventory below the panel.
        event.setCancelled(true);
        // Empty slots produce a null item or null meta, and both match no button.
        if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
            return;
        }
        // Items without a display name (e.g. from the player's own inventory) match no button
        if (event.getCurrentItem().getItemMeta().getDisplayName() == null) {
            return;
        }
        // Each button is a separate if that compares the full rendered name. GREEN is shared by
        // Reset-Yes-Votes, Factory-Reset, Reset-All-But-Question and Unlock-Voting, and RED by
        // Reset-No-Votes and Lock-Voting, so those language texts must differ or one click
        // triggers several actions.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Reset-Yes-Votes"))) {
            event.setCancelled(true);

            // Only the yes count is zeroed; the Voted section is kept, unlike in the factory and
            // all-but-question resets.
            config.set("Results.Yes", 0);
            config.save(file);

            event.getWhoClicked().closeInventory();
            player.sendMessage(votingPrefix + ChatColor.GOLD + lang.getString("Success-Reset-Yes-Votes"));
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + lang.getString("Reset-No-Votes"))) {
            event.setCancelled(true);

            config.set("Results.No", 0);
            config.save(file);

            event.getWhoClicked().closeInventory();
            player.sendMessage(votingPrefix + ChatColor.GOLD + lang.getString("Success-Reset-No-Votes"));
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.WHITE + lang.getString("Reset-Both-Votes"))) {
            event.setCancelled(true);
            // This reset, like the factory and all-but-question resets, acts only for players with
            // player.vote.admin; for anyone else the click stays cancelled and the panel stays
            // open.
            if (player.hasPermission("player.vote.admin")) {


                config.set("Results.Yes", 0);
                config.set("Results.No", 0);
                config.save(file);

                event.getWhoClicked().closeInventory();
                player.sendMessage(votingPrefix + ChatColor.GOLD + lang.getString("Success-Reset-Both-Votes"));
            }

        }


        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Factory-Reset"))) {
            event.setCancelled(true);
            if (player.hasPermission("player.vote.admin")) {

                event.getWhoClicked().closeInventory();
                player.sendMessage(votingPrefix + ChatColor.GOLD + lang.getString("Success-Reset-Config"));

                // The announcements go out before the reset below, so they carry the counts and
                // question from before this click.
                Bukkit.getServer().broadcastMessage(votingPrefix + lang.getString("Voting-Ended"));
                Bukkit.getServer().broadcastMessage(votingPrefix + lang.getString("Last-Results"));
                // Ampersands become section signs so a stored question can carry Minecraft colour
                // codes such as &a.
                Bukkit.getServer().broadcastMessage(questionPrefix + config.getString("Config.Question").replaceAll("&", "\u00a7"));
                Bukkit.getServer().broadcastMessage(yaysPrefix + ChatColor.GOLD + config.getInt("Results.Yes"));
                Bukkit.getServer().broadcastMessage(naysPrefix + ChatColor.GOLD + config.getInt("Results.No"));
                Bukkit.broadcastMessage(votingPrefix + ChatColor.GOLD + lang.getString("Locked-By-Admin"));

                // Setting a path to null removes it, dropping the whole Voted section. The counts
                // return to zero, the question to its placeholder and voting is locked, all
                // written by one save.
                config.set("Voted", null);
                config.set("Results.Yes", 0);
                config.set("Results.No", 0);
                config.set("Config.Question", "Insert Question Here");
                config.set("Config.VotingLocked", true);
                config.save(file);
            }
        }

        // Clears voters and counts but leaves Config.Question and the lock flag as they are.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Reset-All-But-Question"))) {
            event.setCancelled(true);
            if (player.hasPermission("player.vote.admin")) {

                config.set("Voted", null);
                config.set("Results.Yes", 0);
                config.set("Results.No", 0);
                config.save(file);

                event.getWhoClicked().closeInventory();
                player.sendMessage(votingPrefix + ChatColor.GOLD + lang.getString("Success-Reset-Polls"));
            }
        }

        // Total-Votes and Current-Information are display only: a click leaves the panel open and
        // changes nothing.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + lang.getString("Total-Votes"))) {
            event.setCancelled(true);
        }
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + lang.getString("Lock-Voting"))) {
            event.setCancelled(true);

            // The lock flag is saved before the broadcast, so it is already on disk when players
            // read the message.
            config.set("Config.VotingLocked", true);
            config.save(file);
            event.getWhoClicked().closeInventory();
            Bukkit.broadcastMessage(votingPrefix + ChatColor.GOLD + lang.getString("Locked-By-Admin"));
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + lang.getString("Unlock-Voting"))) {
            event.setCancelled(true);

            config.set("Config.VotingLocked", false);
            config.save(file);
            event.getWhoClicked().closeInventory();
            Bukkit.broadcastMessage(votingPrefix + ChatColor.GOLD + lang.getString("Unlocked-By-Admin"));
            // Unlocking also tells every player that /votegui is the command for voting.
            Bukkit.broadcastMessage(votingPrefix + ChatColor.GOLD + lang.getString("Vote-By-Typing") + ChatColor.GREEN + "/votegui");
        }

        // Ending announces the current results and locks voting, but keeps the counts and Voted
        // entries, so a later unlock resumes the same tallies.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + lang.getString("End-Voting"))) {
            event.setCancelled(true);

            event.getWhoClicked().closeInventory();
            player.sendMessage(votingPrefix + ChatColor.GOLD + lang.getString("Success-End-Voting"));

            Bukkit.getServer().broadcastMessage(votingPrefix + lang.getString("Ended-By-Admin"));
            Bukkit.getServer().broadcastMessage(votingPrefix + "The voting results are shown below.");
            Bukkit.getServer().broadcastMessage(questionPrefix + config.getString("Config.Question").replaceAll("&", "\u00a7"));
            Bukkit.getServer().broadcastMessage(yaysPrefix + ChatColor.GOLD + config.getInt("Results.Yes"));
            Bukkit.getServer().broadcastMessage(naysPrefix + ChatColor.GOLD + config.getInt("Results.No"));
            Bukkit.broadcastMessage(votingPrefix + ChatColor.GOLD + lang.getString("Locked-By-Admin"));

            config.set("Config.VotingLocked", true);
            config.save(file);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.BLUE + lang.getString("True-False-Options"))) {
            event.setCancelled(true);

            // Replaces the panel with VoteMenu's inventory; clicks there are not handled by this
            // method unless that inventory has the panel's title.
            VoteMenu.openMenu(player);
        }

        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.UNDERLINE + lang.getString("Current-Information"))) {
            event.setCancelled(true);

        }

        // Back switches to VoteGui's voting inventory. The filler branch is chained to this check
        // only, and does nothing beyond the cancel already applied.
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "" + ChatColor.UNDERLINE + lang.getString("Back"))) {
            event.setCancelled(true);

            VoteGui.openVotingInventory(player);
        } else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + " ")) {
            event.setCancelled(true);

        }
    }
}
