/*
 * Drives the DICommandExecutor that handles /donate, through a Server that loads the plug-in from
 * the test class path. Admin subcommands are allowed for op or for the matching permission:
 * donate.set, donate.setprefix, donate.reload or donate.help.admin. Others are sent DENIED. start
 * optionally writes config.yml and enables the plug-in. type clears one sender's messages,
 * dispatches a line and returns what that sender got.
 */
package uk.co.ixbenex.donationinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.Server.OnlinePlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of 003's executor, run through the server stand-in loading this part's plug-in, whose
 * DonationInfo is 002's.
 */
class DICommandExecutorTest {
    /**
     * Exact refusal line for a sender with neither op nor the subcommand's permission.
     */
    private static final String DENIED = "§cError: You do not have permissions to perform this command.";

    /**
     * Each test gets its own empty folder, so written configs never carry over.
     */
    @TempDir
    File folder;

    /**
     * Replaced by every start; its constructor also sets Bukkit's static server.
     */
    private Server server;

    private Path config() {
        // The data folder the plug-in is given, named after plugin.yml's DonationInfo.
        return folder.toPath().resolve("plugins/DonationInfo/config.yml");
    }

    /** Starts the server, first writing config.yml when one is given. */
    private void start(String config) throws Exception {
        // With null the plug-in copies its bundled config in; otherwise directories are made
        // first, since writeString needs the parent to exist.
        if (config != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), config);
        }
        server = new Server(folder);
        // The returned plug-in is not kept, because these tests reach it only through commands.
        server.load(getClass().getClassLoader());
    }

    /** What the sender gets for one typed command line. */
    private List<String> type(Server.Sender sender, String line) {
        // Cleared first so the returned list, the sender's own, holds only this line's replies.
        sender.messages.clear();
        server.dispatch(sender, line);
        return sender.messages;
    }

    @Test
    void enableWritesTheBundledConfigAndDonateAnswers() throws Exception {
        start(null);
        // A missing config is written as the bundled resource, unchanged.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config()));
        assertEquals(List.of("§7[§aDonationInfo§7] §e§aSupport the server at example.com/donate"), type(server.join("Carl", false), "/donate"));
    }

    @Test
    void donateTurnsCodesOfAnEditedConfigThatIsKept() throws Exception {
        start("message: '&aGive'\nprefix: '&6Shop'\n");
        // & codes in both prefix and message become § codes before sending.
        assertEquals(List.of("§7[§a§6Shop§7] §e§aGive"), type(server.join("Carl", false), "donate"));
        // Enabling leaves an existing file untouched.
        assertEquals("message: '&aGive'\nprefix: '&6Shop'\n", Files.readString(config()));
    }

    @Test
    void setStoresTheMessageForOpOrPermissionAndRefusesOthers() throws Exception {
        start(null);
        // Each word after set is followed by a space, so the stored text ends in one; the op's
        // echo has lowercase "message" and turns &a into §a.
        assertEquals(List.of("§7[§aDonationInfo§7] §emessage set to: §cVisit §ashop "), type(server.join("Alice", true), "donate set Visit &ashop"));
        assertEquals(List.of(DENIED), type(server.join("Carl", false), "donate set Nope"));
        // A non-op with donate.set is let through, and this echo starts with a capital M.
        assertEquals(List.of("§7[§aDonationInfo§7] §eMessage set to: §cBy perm "), type(server.join("Bob", false, "donate.set"), "donate set By perm"));
        server.stop();
        start(null);
        // After stop and start the saved message is read back from the file, trailing space
        // included.
        assertEquals(List.of("§7[§aDonationInfo§7] §eBy perm "), type(server.join("Carl", false), "donate"));
    }

    @Test
    void setprefixJoinsTheWordsForOpOrPermissionAndRefusesOthers() throws Exception {
        start(null);
        // setprefix joins the words with no separator, so "My Shop" is stored as MyShop.
        type(server.join("Alice", true), "donate setprefix My Shop");
        OnlinePlayer player = server.join("Carl", false);
        assertEquals(List.of(DENIED), type(player, "donate setprefix Nope"));
        assertEquals(List.of("§7[§aMyShop§7] §e§aSupport the server at example.com/donate"), type(player, "donate"));
        // For a permission holder the echo reads "set Message prefix to:", and the file then holds
        // the prefix unquoted.
        assertEquals(List.of("§7[§aMyShop§7] §eset Message prefix to: §cPerm"), type(server.join("Bob", false, "donate.setprefix"), "donate setprefix Perm"));
        assertTrue(Files.readString(config()).contains("prefix: Perm"));
    }

    @Test
    void reloadReadsTheFileForOpOrPermissionAndRefusesOthers() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        type(player, "donate");
        // The edited file is ignored until a permitted reload.
        Files.writeString(config(), "message: Edited\nprefix: P\n");
        assertEquals(List.of(DENIED), type(player, "donate reload"));
        assertEquals(List.of("§7[§aDonationInfo§7] §eConfig has been successfully reloaded!"), type(server.join("Bob", false, "donate.reload"), "donate reload"));
        // After the reload the player's donate shows the edited prefix and message.
        assertEquals(List.of("§7[§aP§7] §eEdited"), type(player, "donate"));
    }

    @Test
    void infoShowsTheAuthorAndVersion() throws Exception {
        start(null);
        // info sends the author line and the version line, each with the prefix.
        assertEquals(List.of("§7[§aDonationInfo§7] §eThis plugin was made by §aExampleAuthor", "§7[§aDonationInfo§7] §eCurrent Version: §c1.0"),
                type(server.join("Carl", false), "donate info"));
    }

    @Test
    void helpShowsTheAdminMenuToOpOrPermission() throws Exception {
        start(null);
        // Op and donate.help.admin both get 10 help lines; a plain player gets 7.
        assertEquals(10, type(server.join("Alice", true), "donate help").size());
        assertEquals(10, type(server.join("Bob", false, "donate.help.admin"), "donate help").size());
        assertEquals(7, type(server.join("Carl", false), "donate help").size());
    }

    @Test
    void anUnknownWordIsNamed() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        List<String> named = List.of("§7[§aDonationInfo§7] §bfoo§c is not a valid subcommand, Type §a/donate help§c for more info!");
        assertEquals(named, type(player, "donate foo"));
        // The error names only the first word after donate.
        assertEquals(named, type(player, "donate foo bar"));
    }

    @Test
    void theConsoleGetsTheUsage() throws Exception {
        start(null);
        // The console gets just the usage line, which PluginCommand sends when the executor
        // returns false.
        assertEquals(List.of("/donate [set <message>|setprefix <prefix>|reload|info|help]"), type(server.console, "donate"));
    }
}
