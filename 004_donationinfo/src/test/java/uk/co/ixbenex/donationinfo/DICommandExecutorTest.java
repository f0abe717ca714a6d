/*
 * Drives this build's DICommandExecutor through a Server loaded from the test class path. Here
 * admin subcommands are for op only, and & codes are stored and sent untouched. setprefix keeps
 * only its first word and needs at least one. A version subcommand reports 1.1. start optionally
 * writes config.yml and enables the plug-in, and type returns the replies to one dispatched line.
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
 * The jobs of 004's executor, run through the server stand-in loading this part's plug-in, whose
 * DonationInfo is 002's.
 */
class DICommandExecutorTest {
    /**
     * Exact refusal line for any non-op; permissions make no difference.
     */
    private static final String NOT_OP = "§cError: You must be OP to perform this command.";

    /**
     * A fresh empty folder for each test.
     */
    @TempDir
    File folder;

    /**
     * Replaced on each start; its constructor also sets Bukkit's static server to it.
     */
    private Server server;

    private Path config() {
        // The data folder derives from the plugin.yml name DonationInfo.
        return folder.toPath().resolve("plugins/DonationInfo/config.yml");
    }

    /** Starts the server, first writing config.yml when one is given. */
    private void start(String config) throws Exception {
        // Null leaves the bundled config to be written; otherwise the parent directories are
        // created before writing.
        if (config != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), config);
        }
        server = new Server(folder);
        // The plug-in object is not kept, because only commands are used.
        server.load(getClass().getClassLoader());
    }

    /** What the sender gets for one typed command line. */
    private List<String> type(Server.Sender sender, String line) {
        // Clearing first means the returned list, the sender's own, holds only this line's
        // replies.
        sender.messages.clear();
        server.dispatch(sender, line);
        return sender.messages;
    }

    @Test
    void enableWritesTheBundledConfigAndDonateAnswers() throws Exception {
        start(null);
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config()));
        // Only the count is checked: donate answers with exactly one line.
        assertEquals(1, type(server.join("Carl", false), "/donate").size());
    }

    @Test
    void donateLeavesTheCodesAsTheyAre() throws Exception {
        start("message: '&aGive'\nprefix: '&6Shop'\n");
        // & codes stay as typed: "&6Shop" and "&aGive" are sent with their & signs, after the §
        // colours the executor adds itself.
        assertEquals(List.of("§7[§a&6Shop§7] §e&aGive"), type(server.join("Carl", false), "donate"));
    }

    @Test
    void setStoresTheMessageForOpOnly() throws Exception {
        start(null);
        // A non-op holding donate.set is still refused.
        assertEquals(List.of(NOT_OP), type(server.join("Bob", false, "donate.set"), "donate set Nope"));
        // The echo keeps &a raw, and each word is stored with a following space, leaving a
        // trailing one.
        assertEquals(List.of("§7[§aDonationInfo§7] §emessage set to: §cVisit &ashop "), type(server.join("Alice", true), "donate set Visit &ashop"));
        server.stop();
        start(null);
        // After a restart the saved message comes back with its & code and trailing space.
        assertEquals(List.of("§7[§aDonationInfo§7] §eVisit &ashop "), type(server.join("Carl", false), "donate"));
    }

    @Test
    void setprefixStoresTheFirstWordForOpOnly() throws Exception {
        start(null);
        OnlinePlayer op = server.join("Alice", true);
        // With no word after setprefix the op gets the executor's own red usage line.
        assertEquals(List.of("§cUsage: /donate setprefix <prefix>"), type(op, "donate setprefix"));
        assertEquals(List.of(NOT_OP), type(server.join("Carl", false), "donate setprefix Nope"));
        // Only the first word is kept, so "My Shop" sets the prefix to My.
        assertEquals(List.of("§7[§aDonationInfo§7] §eset Message prefix to: §cMy"), type(op, "donate setprefix My Shop"));
        // The newline after My shows the file stores exactly that one word.
        assertTrue(Files.readString(config()).contains("prefix: My\n"));
    }

    @Test
    void reloadReadsTheFileForOpOnly() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        type(player, "donate");
        // Writing the file alone changes nothing until an op reloads.
        Files.writeString(config(), "message: Edited\nprefix: P\n");
        assertEquals(List.of(NOT_OP), type(player, "donate reload"));
        assertEquals(List.of("§7[§aDonationInfo§7] §eConfig has been successfully reloaded!"), type(server.join("Alice", true), "donate reload"));
        assertEquals(List.of("§7[§aP§7] §eEdited"), type(player, "donate"));
    }

    @Test
    void versionShowsOnePointOne() throws Exception {
        start(null);
        // version sends one prefixed line with 1.1 in red.
        assertEquals(List.of("§7[§aDonationInfo§7] §eVersion §c1.1"), type(server.join("Carl", false), "donate version"));
    }

    @Test
    void helpShowsTheAdminMenuToOpOnly() throws Exception {
        start(null);
        List<String> menu = type(server.join("Alice", true), "donate help");
        assertEquals(10, menu.size());
        // The second menu line is the header, compared exactly, lowercase i in its name included.
        assertEquals("§e=================§aDonationinfo§e================", menu.get(1));
        // The op gets 10 lines and a non-op gets 7.
        assertEquals(7, type(server.join("Carl", false), "donate help").size());
    }

    @Test
    void anUnknownWordIsNamed() throws Exception {
        start(null);
        OnlinePlayer player = server.join("Carl", false);
        // In this text the red word follows the bracket with no space, and "Type" runs straight
        // into the green command.
        List<String> named = List.of("§7[§aDonationInfo§7]§cfoo is not a valid subcommand, Type§a/donate help§c for more info!");
        assertEquals(named, type(player, "donate foo"));
        assertEquals(named, type(player, "donate foo bar"));
    }

    @Test
    void theConsoleGetsTheUsage() throws Exception {
        start(null);
        // The console gets only the usage line, which lists version where other builds list info.
        assertEquals(List.of("/donate [set <message>|setprefix <prefix>|reload|version|help]"), type(server.console, "donate"));
    }
}
