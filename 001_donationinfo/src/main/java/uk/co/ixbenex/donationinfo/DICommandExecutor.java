package uk.co.ixbenex.donationinfo;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles both /donate and /topdonors. Only players get a reply; any other sender gets false back.
 */
public class DICommandExecutor implements CommandExecutor
{
    public String pluginName = "DonationInfo"; // this plugins name

    private DonationInfo main; // used for storing the main class

    /**
     * Set when the executor is built, so the plugin must already be registered as "DonationInfo".
     * The version must parse as a double: "1.2" gives 1.2, while "1.2.3" throws and the executor
     * is never created.
     */
    public double currentVersion = Double.valueOf(Bukkit.getPluginManager().getPlugin(pluginName).getDescription().getVersion());

    public DICommandExecutor(DonationInfo p) {
        this.main = p; // getting the main class and storing it in a variable
    }


    /**
     * Returns true for every player, so Bukkit never shows the usage text to them. Subcommands are
     * not tied to a command name, so "/topdonors set ..." also changes the message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            final Player player = (Player) sender; // getting the player that performed the command

            // Message and prefix are read again on every call, so a saved change shows on the next
            // command without a restart. '&' codes become colours here, not when they are stored.
            String message = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("message")); // getting the message settings

            String prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("prefix")); // getting the prefix settings

            // Read on every call but only used by the /topdonors branch further down.
            List<String> topdonors = main.getConfig().getStringList("topdonors");
            /*
             * checking if args is empty, if it is that probably means that the player did just /donate
             */
            if (args.length == 0) {
                // With no arguments only /donate replies here. /topdonors with no arguments is
                // handled after this chain.
                if (cmd.getName().equalsIgnoreCase("donate")) {
                    player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + message); // send the player the message
                }
            } else if (args.length >= 0) {
                // From here on args holds at least one element, so args[0] is always present.
                if (args[0].equalsIgnoreCase("set")) { // checking if args[0] is set, if it is then this means that it is trying to set the message
                    if (player.isOp()) { // checking if the player is OP
                        // Words after "set" are joined with a trailing space. "set Visit our
                        // store" gives "Visit our store ". "set" alone stores an empty message.
                        StringBuilder mes = new StringBuilder(); // Setting up a place to store the new message.
                        for (final String m : Arrays.copyOfRange(args, 1, args.length)) { // looping through args
                            mes.append(m).append(" "); // add word to message and add a space
                        }
                        // Stored with raw '&' codes. They are translated when the message is read
                        // back.
                        main.getConfig().set("message", mes.toString()); // set the message to message
                        main.saveConfig(); // save the config
                        // Re-reads the file just written, so memory matches disk.
                        main.reloadConfig(); // reload the config
                        // The brackets show the prefix read before this command. The new text has
                        // its '&' codes translated only in this confirmation.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "message set to: " + ChatColor.RED
                                + mes.toString())); // send the user a message letting them know that it was set successfully.
                    } else if (player.hasPermission("donate.set")) { // checking if the player has the permission "donate.set"
                        // Same steps as the OP branch. Any change made in one must be made in the
                        // other.
                        StringBuilder mes = new StringBuilder(); // Setting up a place to store the new message.
                        for (final String m : Arrays.copyOfRange(args, 1, args.length)) { // looping through args
                            mes.append(m).append(" "); // add word to message and add a space
                        }
                        main.getConfig().set("message", mes.toString()); // set the message to message
                        main.saveConfig(); // save the config
                        main.reloadConfig(); // reload the config
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Message set to: " + ChatColor.RED
                                + mes.toString())); // send the user a message letting them know that it was set successfully.
                    } else { // if they are not OP and do not have the correct permissions
                        player.sendMessage(ChatColor.RED + "Error: You do not have permissions to perform this command."); // let them know they have no permissions
                    }
                } else if (args.length >= 0) {
                    if (args[0].equalsIgnoreCase("setprefix")) { // checking if this is trying to set the prefix
                        if (player.isOp()) { // checking if they are op
                            // Prefix words are joined with no separator. "setprefix My Server"
                            // gives "MyServer".
                            StringBuilder mes = new StringBuilder(); // Setting up a place to store the new message.
                            for (final String m : Arrays.copyOfRange(args, 1, args.length)) { // looping through args
                                mes.append(m); // adding word to message
                            }
                            main.getConfig().set("prefix", mes.toString()); // setting the prefix config var to message
                            // Saved without a reload. The in-memory config already holds the new
                            // prefix, so the next command still sees it.
                            main.saveConfig(); // saving the config
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Set message prefix to: "
                                    + ChatColor.RED + mes.toString())); // send the user a message letting them know that it was set successfully.
                        } else if (player.hasPermission("donate.setprefix")) { // checking if the player has the permission "donate.setprefix"
                            // Same steps as the OP branch. Any change made in one must be made in
                            // the other.
                            StringBuilder mes = new StringBuilder(); // Setting up a place to store the new message.
                            for (final String m : Arrays.copyOfRange(args, 1, args.length)) { // looping through args
                                mes.append(m); // adding word to message
                            }
                            main.getConfig().set("prefix", mes.toString()); // setting the prefix config var to message
                            main.saveConfig(); // saving the config
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Set message prefix to: "
                                    + ChatColor.RED + mes.toString())); // send the user a message letting them know that it was set successfully.
                        } else { // if they do not have permissions and are not OP
                            player.sendMessage(ChatColor.RED + "Error: You do not have permissions to perform this command."); // let them know they do not have permissions
                        }
                    } else if (args.length >= 1) {
                        if (args[0].equalsIgnoreCase("reload")) { // checking if trying to reload the config
                            if (player.isOp()) { // checking if they are OP
                                // Drops any config change that was not saved to disk.
                                main.reloadConfig(); // reloading the config
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Config has been successfully reloaded!");
                            } else if (player.hasPermission("donate.reload")) { // checking if they have the permission "donate.reload"
                                main.reloadConfig(); // reloading the config
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Config has been successfully reloaded!");
                            } else { // if they are not op and do not have the permission "donate.reload"
                                player.sendMessage(ChatColor.RED + "Error: You do not have permissions to perform this command."); // letting them know they don't have permissions
                            }
                        } else if (args.length >= 1) {
                            if (args[0].equalsIgnoreCase("info")) {
                                // Has no permission check. Uses the fixed name rather than the
                                // configured prefix, so a bad prefix cannot hide it.
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "This plugin was made by " + ChatColor.GREEN + "ExampleAuthor");
                                player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Current Version: " + ChatColor.RED + currentVersion);

                            } else if (args.length >= 1) {
                                if (args[0].equalsIgnoreCase("help")) { // checking if the command sent in is 'help'
                                    // OPs and holders of donate.help.admin see the admin
                                    // subcommands. Everyone else gets only the public ones.
                                    if (player.isOp()) { // checking if the player is OP
                                        player.sendMessage(ChatColor.YELLOW + "=================" + "===========================");
                                        player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
                                        player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                        player.sendMessage(ChatColor.RED + "/topdonors" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Top Donators");
                                        player.sendMessage(ChatColor.RED + "/donate set <message>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the Donation message");
                                        player.sendMessage(ChatColor.RED + "/donate setprefix <prefix>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the prefix of this plugin");
                                        player.sendMessage(ChatColor.RED + "/donate reload" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Reloads the config");
                                        player.sendMessage(ChatColor.RED + "/donate info" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
                                        player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
                                    } else if (player.hasPermission("donate.help.admin")) { // checking if the user has a certain permission
                                        player.sendMessage(ChatColor.YELLOW + "=================" + "===========================");
                                        player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
                                        player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                        player.sendMessage(ChatColor.RED + "/topdonors" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Top Donators");
                                        player.sendMessage(ChatColor.RED + "/donate set <message>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the Donation message");
                                        player.sendMessage(ChatColor.RED + "/donate setprefix <prefix>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the prefix of this plugin");
                                        player.sendMessage(ChatColor.RED + "/donate reload" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Reloads the config");
                                        player.sendMessage(ChatColor.RED + "/donate info" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
                                        player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
                                    } else {
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
                                        player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
                                        player.sendMessage(ChatColor.YELLOW + "============================================");
                                        player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
                                        player.sendMessage(ChatColor.RED + "/topdonors" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Top Donators");
                                        player.sendMessage(ChatColor.RED + "/donate info" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
                                        player.sendMessage(ChatColor.RED + "/donate help" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
                                    }
                                } else { // else tell the user that this is not a valid subcommand
                                    // Words after an unknown subcommand are ignored.
                                    player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.AQUA + args[0] + ChatColor.RED + " is not a valid subcommand, Type "
                                            + ChatColor.GREEN + "/donate help" + ChatColor.RED + " for more info!");
                                }
                            }
                        }
                    }
                }
            }

            // Runs after the chain above, so it only acts for /topdonors with no arguments.
            if (args.length == 0) {
                if (cmd.getName().equalsIgnoreCase("topdonors")) {
                    StringBuilder sb = new StringBuilder();
                    for (String item : topdonors) {
                        // Each name gets ", " after it. ["A", "B"] becomes "A, B, " before the
                        // last two characters are cut.
                        sb.append(item).append(", ");
                    }
                    // strip the trailing ", " (nothing to strip when the list is empty)
                    player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW
                            + ChatColor.translateAlternateColorCodes('&', sb.toString().substring(0, Math.max(0, sb.length() - 2))));
                    return true;
                }
            }

            // True for every player path, including those that sent nothing.
            return true;
        }
        // Console and other non-player senders get false, so Bukkit shows them the usage text.
        return false;
    }
}
