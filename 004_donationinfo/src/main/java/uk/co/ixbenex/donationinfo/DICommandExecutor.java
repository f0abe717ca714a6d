/*
 * Handles the /donate command for players. It reads the message and prefix from the plugin's
 * config on every call. With no arguments it shows the donation message; otherwise the first
 * argument picks set, setprefix, reload, version or help. Set and setprefix write new values back
 * through the plugin, so later calls read them. Operator checks guard set, setprefix and reload,
 * and help shows a shorter list to non-operators.
 */
package uk.co.ixbenex.donationinfo;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DICommandExecutor implements CommandExecutor {

    /**
     * Plugin whose config holds the "message" and "prefix" keys; every read and write in this
     * class goes through it.
     */
    private DonationInfo main;

    public DICommandExecutor(DonationInfo plugin) {
        this.main = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players, such as the console, get false before the cast below;
        // Bukkit then shows the command's usage text.
        if (!(sender instanceof Player))
            return false;

        Player player = (Player) sender;

        // Both values are read before dispatch, so any reply sent after set or setprefix still
        // uses the values from before the change.
        String message = main.getConfig().getString("message");
        String prefix = main.getConfig().getString("prefix");

        //Handle /donate with no args
        if (args.length == 0) {
            // Only the no-argument case checks the command name; any other command routed here
            // with no arguments prints nothing and still returns true.
            if (cmd.getName().equalsIgnoreCase("donate")) {
                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + message);
            }
        } else if (args.length >= 0) { // Handle /donate <subcommand>
            // At least one argument exists in this branch, so reading args[0] is safe.
            if (args[0].equalsIgnoreCase("set")) {
                if (player.isOp()) {

                    StringBuilder mes = new StringBuilder();

                    // Each word after "set" is appended with a space, so "/donate set Visit our
                    // store" stores "Visit our store " with a trailing space; "/donate set" alone
                    // stores an empty string.
                    for (String m : Arrays.copyOfRange(args, 1, args.length)) {
                        mes.append(m).append(" ");
                    }

                    main.getConfig().set("message", mes.toString());
                    main.saveConfig();
                    // Reloads the saved file into memory, so the next read of "message" comes from
                    // disk.
                    main.reloadConfig();

                    player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "message set to: " + ChatColor.RED + mes.toString());
                    return true;
                }
                // Non-operators reach this line and then fall through to the final return true.
                player.sendMessage(ChatColor.RED + "Error: You must be OP to perform this command.");

            } else if (args.length >= 0) {

                if (args[0].equalsIgnoreCase("setprefix")) {
                    if (player.isOp()) {
                        // The prefix needs a second argument; without it the usage line is sent
                        // instead of reading past the end of args.
                        if (args.length < 2) {
                            player.sendMessage(ChatColor.RED + "Usage: /donate setprefix <prefix>");
                            return true;
                        }
                        // Only one word is kept: "/donate setprefix My Server" stores "My".
                        String newPrefix = args[1];

                        main.getConfig().set("prefix", newPrefix);
                        // Unlike set, there is no reload, but the value set in memory on the
                        // previous line is already what the next command reads.
                        this.main.saveConfig();

                        // The confirmation is framed with the prefix read at the start, so it
                        // still shows the old prefix.
                        player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "set Message prefix to: " + ChatColor.RED + newPrefix);
                    } else {
                        player.sendMessage(ChatColor.RED + "Error: You must be OP to perform this command.");
                    }
                } else if (args.length >= 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        if (player.isOp()) {
                            main.reloadConfig();
                            player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Config has been successfully reloaded!");
                        } else {
                            player.sendMessage(ChatColor.RED + "Error: You must be OP to perform this command.");
                        }
                    } else if (args.length >= 1) {
                        if (args[0].equalsIgnoreCase("version")) {
                            // Open to every player; the version text is fixed in code rather than
                            // read from config.
                            player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Version " + ChatColor.RED + "1.1");
                        } else if (args.length >= 1) {
                            if (args[0].equalsIgnoreCase("help")) {
                                // Operators see six command entries, while other players see
                                // three: /donate, version and help.
                                if (player.isOp()) {
                                    player.sendMessage(ChatColor.YELLOW + "================="+"===========================");
                                    player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "Donationinfo" + ChatColor.YELLOW + "================");
                                    player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                    player.sendMessage(ChatColor.YELLOW + "============================================");
                                    player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                    player.sendMessage(ChatColor.RED + "/donate set <message>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the Donation message");
                                    player.sendMessage(ChatColor.RED + "/donate setprefix <prefix>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the prefix of this plugin");
                                    player.sendMessage(ChatColor.RED + "/donate reload" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Reloads the config");
                                    player.sendMessage(ChatColor.RED + "/donate version" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin version");
                                    player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
                                } else if (!player.isOp()) {

                                    player.sendMessage(ChatColor.YELLOW + "============================================");
                                    player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "Donationinfo" + ChatColor.YELLOW + "================");
                                    player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                    player.sendMessage(ChatColor.YELLOW + "============================================");
                                    player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                    player.sendMessage(ChatColor.RED + "/donate version" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin version");
                                    player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");

                                }

                            } else {
                                // Any other first argument is echoed back with a pointer to the
                                // help subcommand.
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "]" + ChatColor.RED + args[0] + " is not a valid subcommand, Type" + ChatColor.GREEN + "/donate help" + ChatColor.RED + " for more info!");
                            }
                        }

                    }

                }

            }
        }
        // Every player path ends here with true, so Bukkit never prints the usage text for a
        // player.
        return true;
    }
}
