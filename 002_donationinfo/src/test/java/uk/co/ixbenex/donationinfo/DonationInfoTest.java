/*
 * Drives the DonationInfo plug-in through a Server loaded from the test class path, checking
 * replies, log lines and the config file. In this build every admin subcommand is for op only: a
 * donate.* permission alone brings the NOT_OP refusal. start writes an optional config, builds the
 * Server and enables the plug-in, and type clears a sender's messages before dispatching one line.
 * Restarts call stop so onDisable runs before the next Server loads over the same temporary
 * folder.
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
 * The jobs of 002, run through the server stand-in loading this part's plug-in.
 */
class DonationInfoTest {
    /**
     * Exact refusal line for any non-op, whatever permissions the player holds.
     */
    private static final String NOT_OP = "§cError: You must be OP to perform this command.";

    /**
     * A fresh empty folder per test keeps configs from leaking between tests.
     */
    @TempDir
    File folder;

    /**
     * Each start replaces this, and the Server constructor points Bukkit's static lookups at the
     * new one.
     */
    private Server server;
    private DonationInfo plugin;

    private Path config() {
        // Matches the folder Server.load gives a plug-in named DonationInfo in plugin.yml.
        return folder.toPath().resolve("plugins/DonationInfo/config.yml");
    }

    /** Starts the server, first writing config.yml when one is given. */
    private void start(String config) throws Exception {
        // With null the plug-in writes its bundled config; otherwise parent directories are made
        // before the file is written.
        if (config != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), config);
        }
        server = new Server(folder);
        // The cast needs plugin.yml to name DonationInfo as its main class.
        plugin = (DonationInfo) server.load(getClass().getClassLoader());
    }

    /** What the sender gets for one typed command line. */
    private List<String> type(Server.Sender sender, String line) {
        // Clearing first leaves only this line's replies in the sender's own list, which is
        // returned as is.
        sender.messages.clear();
        server.dispatch(sender, line);
        return sender.messages;
    }

    @Test
    void enableWritesTheBundledConfigAndDonateAnswers() throws Exception {
        start(null);
        // A missing config is written as an exact copy of the bundled resource.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config()));
        assertTrue(server.log.contains("Thank you for downloading DonationInfo!"));
        assertEquals(List.of("§7[§aDonationInfo§7] §e§aSupport the server at example.com/donate"), type(server.join("Carl", false), "/donate"));
        server.stop();
        // onDisable's log line must come last after stop.
        assertEquals("Disabled", server.log.get(server.log.size() - 1));
    }

    @Test
    void aJoinIsLogged() throws Exception {
        start(null);
        server.join("Carl", false);
        // The whole log equals exactly three lines: the enable greeting, then the join handler's
        // two lines naming the player, so nothing else is logged on enable or join.
        assertEquals(List.of("Thank you for downloading DonationInfo!", "A Player has just joined the Server!", "The player is: Carl"), server.log);
    }

    @Test
    void donateTurnsCodesOfAnEditedConfigThatIsKept() throws Exception {
        start("message: '&aGive'\nprefix: '&6Shop'\n");
        // Prefix and message both have & codes turned into § codes.
        assertEquals(List.of("§7[§a§6Shop§7] §e§aGive"), type(server.join("Carl", false), "donate"));
        // An existing config is kept unchanged on enable.
        assertEquals("message: '&aGive'\nprefix: '&6Shop'\n", Files.readString(config()));
    }

    @Test
    void setStoresTheMessageForOpOnly() throws Exception {
        start(null);
        // Holding donate.set is not enough: a non-op is refused.
        assertEquals(List.of(NOT_OP), type(server.join("Bob", false, "donate.set"), "donate set Nope"));
        // Words after set each get a trailing space, so the stored text ends in a space; the echo
        // turns &a into §a.
        assertEquals(List.of("§7[§aDonationInfo§7] §emessage set to: §cVisit §ashop "), type(server.join("Alice", true), "donate set Visit &ashop"));
        server.stop();
        start(null);
        // After a restart the stored text is still raw, with & and the trailing space, and is
        // quoted in YAML.
        assertTrue(Files.readString(config()).contains("message: 'Visit &ashop '"));
    }

    @Test
    void setprefixJoinsTheWordsForOpOnly() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        assertEquals(List.of(NOT_OP), type(player, "donate setprefix Nope"));
        // The op's words are joined with nothing between them, giving MyShop, and this echo reads
        // "set Message prefix to:".
        assertEquals(List.of("§7[§aDonationInfo§7] §eset Message prefix to: §cMyShop"), type(server.join("Alice", true), "donate setprefix My Shop"));
        assertEquals(List.of("§7[§aMyShop§7] §e§aSupport the server at example.com/donate"), type(player, "donate"));
    }

    @Test
    void reloadReadsTheFileForOpOnly() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        type(player, "donate");
        // Writing the file changes nothing until a reload by an op.
        Files.writeString(config(), "message: Edited\nprefix: P\n");
        assertEquals(List.of(NOT_OP), type(player, "donate reload"));
        assertEquals(List.of("§7[§aDonationInfo§7] §eConfig has been successfully reloaded!"), type(server.join("Alice", true), "donate reload"));
        // After the reload, donate shows the edited prefix and message.
        assertEquals(List.of("§7[§aP§7] §eEdited"), type(player, "donate"));
    }

    @Test
    void infoShowsTheAuthorAndVersion() throws Exception {
        start(null);
        // info sends two prefixed lines: the author, then the version.
        assertEquals(List.of("§7[§aDonationInfo§7] §eThis plugin was made by §aSampleAuthor", "§7[§aDonationInfo§7] §eCurrent Version: §c1.0"),
                type(server.join("Carl", false), "donate info"));
    }

    @Test
    void helpShowsTheAdminMenuToOpOnly() throws Exception {
        start(null);
        assertEquals(10, type(server.join("Alice", true), "donate help").size());
        // donate.help.admin does not unlock the admin menu: a non-op gets 7 lines, while the op
        // gets 10.
        assertEquals(7, type(server.join("Bob", false, "donate.help.admin"), "donate help").size());
    }

    @Test
    void anUnknownWordIsNamed() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        List<String> named = List.of("§7[§aDonationInfo§7] §bfoo§c is not a valid subcommand, Type §a/donate help§c for more info!");
        assertEquals(named, type(player, "donate foo"));
        // Only the first unknown word is named; any extra words are ignored.
        assertEquals(named, type(player, "donate foo bar"));
    }

    @Test
    void theConsoleGetsTheUsage() throws Exception {
        start(null);
        // The console is sent only the usage text that PluginCommand sends when the executor
        // returns false.
        assertEquals(List.of("/donate [set <message>|setprefix <prefix>|reload|info|help]"), type(server.console, "donate"));
    }

    @Test
    void logMessageLogsWithThePluginName() throws Exception {
        start(null);
        plugin.logMessage("hello");
        // logMessage adds "[DonationInfo] " before the text.
        assertEquals("[DonationInfo] hello", server.log.get(server.log.size() - 1));
    }
}
