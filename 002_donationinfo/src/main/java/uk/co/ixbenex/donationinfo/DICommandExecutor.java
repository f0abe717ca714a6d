/*
 * Handles the donate command for players: with no arguments it shows the configured donation
 * message, and with a first argument it dispatches to set, setprefix, reload, info, help or an
 * unknown-subcommand reply. Message and prefix are read fresh from the plugin's config on every
 * call, so edits made by set, setprefix or reload show on the next use. Set, setprefix and reload
 * are limited to operators, and help shows operators a longer list. The plugin instance passed to
 * the constructor supplies the config and its save and reload.
 */
package uk.co.ixbenex.donationinfo;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DICommandExecutor implements CommandExecutor {
    /**
     * Plugin instance whose config holds the "message" and "prefix" keys and whose saveConfig and
     * reloadConfig persist and re-read them.
     */
    private DonationInfo main;

    public String pluginName = "DonationInfo";
    /**
     * Read once when the executor is built, so the plugin must already be registered under
     * pluginName, and its version string must parse as a decimal: "1.0" gives 1.0, while a value
     * such as "1.0.1" makes Double.valueOf throw during construction.
     */
    public double currentVersion = Double.valueOf(Bukkit.getPluginManager().getPlugin(pluginName).getDescription().getVersion());

    public DICommandExecutor(DonationInfo p) {
        this.main = p;
    }

    // The following code is for the main command.
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Config strings store raw '&' codes; they are turned into color codes here on each
            // call, so "&aShop" displays as green "Shop".
            String message = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("message"));
            String prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("prefix"));
            // After the donation message, this case skips the return true below and reaches the
            // method's final return false.
            if (args.length == 0) {
                if (cmd.getName().equalsIgnoreCase("donate")) {
                    player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + message);

                }
            }
            else if (args.length >= 0) {
                if (args[0].equalsIgnoreCase("set")) {
                    if (player.isOp()) {
                        StringBuilder mes = new StringBuilder();
                        // Joins every word after "set" with a space after each, so "/donate set
                        // Visit &ashop" stores "Visit &ashop " with a trailing space; with no
                        // words the stored message becomes empty.
                        for (String m : Arrays.copyOfRange(args, 1, args.length)) {
                            mes.append(m).append(" ");
                        }
                        main.getConfig().set("message", mes.toString());
                        main.saveConfig();
                        // Re-reading right after the save means the stored text is what the next
                        // call at the top of this method picks up.
                        main.reloadConfig();
                        // The confirmation runs '&' translation over the whole line, so color
                        // codes in the new message appear colored here too.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "message set to: " + ChatColor.RED + mes.toString()));
                        return true;
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "Error: You must be OP to perform this command.");
                    }
                }else if (args.length >= 0) {
                    if (args[0].equalsIgnoreCase("setprefix")) {
                        if (player.isOp()) {
                            StringBuilder mes = new StringBuilder();
                            // Words are concatenated with no separator, so "/donate setprefix My
                            // Server" stores "MyServer".
                            for (String m : Arrays.copyOfRange(args, 1, args.length)) {
                                mes.append(m);
                            }
                            main.getConfig().set("prefix", mes.toString());
                            main.saveConfig();
                            // The bracketed prefix in this reply is the value read at the start of
                            // this call, before the change; the new prefix appears from the next
                            // command on.
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "set Message prefix to: " + ChatColor.RED + mes.toString()));
                            return true;
                        }
                        else {
                            player.sendMessage(ChatColor.RED + "Error: You must be OP to perform this command.");
                        }
                    }else if (args.length >= 1) {
                        if (args[0].equalsIgnoreCase("reload")) {
                            if (player.isOp()) {
                                // Replaces the in-memory config with the file on disk, so manual
                                // edits to the file take effect here.
                                main.reloadConfig();
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Config has been successfully reloaded!");
                            }
                            else {
                                player.sendMessage(ChatColor.RED + "Error: You must be OP to perform this command.");
                            }
                        }else if (args.length >= 1) {
                            // Open to every player; the header uses the fixed plugin name rather
                            // than the configurable prefix.
                            if (args[0].equalsIgnoreCase("info")) {
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "This plugin was made by " + ChatColor.GREEN + "SampleAuthor");
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Current Version: " + ChatColor.RED + currentVersion);
                            }else if (args.length >= 1) {
                                if (args[0].equalsIgnoreCase("help")) {
                                    // Operators see all six subcommands; other players see only
                                    // the three they are allowed to run.
                                    if (player.isOp()) {
                                        player.sendMessage(ChatColor.YELLOW + "=================" + "===========================");
                                        player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
                                        player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                        player.sendMessage(ChatColor.RED + "/donate set <message>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the Donation message");
                                        player.sendMessage(ChatColor.RED + "/donate setprefix <prefix>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the prefix of this plugin");
                                        player.sendMessage(ChatColor.RED + "/donate reload" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Reloads the config");
                                        player.sendMessage(ChatColor.RED + "/donate info" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
                                        player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
                                    }else if (!player.isOp()) {
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
                                        player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                        player.sendMessage(ChatColor.RED + "/donate info" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
                                        player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
                                    }
                                }else {
                                        // Any first argument that matches none of the names above
                                        // ends here and is echoed back in the reply.
                                        player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.AQUA + args[0] + ChatColor.RED + " is not a valid subcommand, Type " + ChatColor.GREEN + "/donate help" + ChatColor.RED + " for more info!");
                                    }
                                }
                            }
                        }
                    }
                }
                // Every player call with at least one argument returns true, including the
                // operator-refused branches, which send their own error line instead of Bukkit's
                // usage text.
                return true;
            }
            // Reached only by console and other non-player senders. Bukkit treats false as a usage
            // error for this command.
            return false;
        }
    }
