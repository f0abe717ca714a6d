package uk.co.ixbenex.donationinfo;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /donate and its subcommands for players. Operators are checked first and skip every
 * permission node.
 */
public class DICommandExecutor implements CommandExecutor {

	// Varibles / Constructor

	// Varibles from class
	public String pluginName = "DonationInfo";
	/**
	 * Read once when the executor is built, so the plugin must already be registered as
	 * "DonationInfo" and its version must parse as a double: "1.2" works, while "1.2.3" throws
	 * NumberFormatException.
	 */
	public double currentVersion = Double.valueOf(Bukkit.getPluginManager().getPlugin(pluginName).getDescription().getVersion());
	
	// Inject Plugin methods
	private DonationInfo main;
	public DICommandExecutor(DonationInfo plugin) {
		// The plugin instance gives access to its config for reading, saving and reloading.
		main = plugin;
	}
	
	

	// Methods

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// If the sender is a player (Non-Console)
		if(sender instanceof Player) {
			
			// Cast the sender to a player
			Player player = (Player)sender;
			
			// Get the message and prefix
			String message = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("message"));
			// Message and prefix are read from the config on every command, so changes from set,
			// setprefix or reload show on the next use.
			String prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("prefix"));
			
			// If the command size is 0, no subcommands etc
			if(args.length == 0) {
				// With no arguments only the donate command replies; any other command routed here
				// returns true silently.
				if(cmd.getName().equalsIgnoreCase("donate")) { // Basic command
					player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + message);
				}
			}
			
			// Otherwise it has arguments
			else if(args.length >= 0) {
				
				// If it has subcommand "set"
				if(args[0].equalsIgnoreCase("set")) { // Set message
					// Builder to construct the message string
					StringBuilder mes = new StringBuilder();
					
					// Set player message permissions
					// If operator permissions
					if(player.isOp()) {
						
						// Start from 1 to skip the "set"
						for (String m : Arrays.copyOfRange(args, 1, args.length)) {
							// Every word is followed by a space, so "set Give now" stores "Give
							// now " with a trailing space; "set" alone stores an empty string.
							mes.append(m).append(" ");
					    }
						
						// Send to config
						main.getConfig().set("message", mes.toString());
						// Save writes the in-memory value to disk before the reload reads the file
						// back, so the new message survives the reload.
						main.saveConfig();
						main.reloadConfig();
						
						// Send to player
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "message set to: " + ChatColor.RED + mes.toString()));
						// Returning here skips the shared return at the end; the result is true
						// either way.
						return true;
					}
					
					
					// Otherwise if they are a player with permissions
					else if(player.hasPermission("donate.set")) { 
						
						// Start from 1 to skip the "set"
						for (String m : Arrays.copyOfRange(args, 1, args.length)) {
							mes.append(m).append(" ");
					    }
								
						// Send to config
						main.getConfig().set("message", mes.toString());
						main.saveConfig();
						main.reloadConfig();
								
						// Send to player
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Message set to: " + ChatColor.RED + mes.toString()));
						return true;
					}
					
					// Otherwise no permissions
					else {
						// Send message to let them know, no permissions
						player.sendMessage(ChatColor.RED + "Error: You do not have permissions to perform this command.");
					}
			    }
				
				// Otherwise check the other subcommands
				else if(args.length >= 0) {
					// If it has subcommand "setprefix"
					if(args[0].equalsIgnoreCase("setprefix")) { // Set message prefix
						// Builder to construct the message string
						StringBuilder mes = new StringBuilder();
						
						// Set player message permissions
						// If operator permissions
						if(player.isOp()) {
							
							// Start from 1 to skip the "setprefix"
							for (String m : Arrays.copyOfRange(args, 1, args.length)) {
								// Prefix words are joined with no separator, so "setprefix My
								// Server" stores "MyServer".
								mes.append(m);
						    }
							
							// Send to config
							main.getConfig().set("prefix", mes.toString());
							// Unlike set, no reload follows; the in-memory config already holds
							// the new prefix. The confirmation below still uses the prefix read
							// before the change.
							main.saveConfig();
							
							
							// Send to player
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "set Message prefix to: " + ChatColor.RED + mes.toString()));
							return true;
						}
						
						
						// Otherwise if they are a player with permissions
						else if(player.hasPermission("donate.setprefix")) {
							// Start from 1 to skip the "setprefix"
							for (String m : Arrays.copyOfRange(args, 1, args.length)) {
								mes.append(m);
						    }
									
							// Send to config
							main.getConfig().set("prefix", mes.toString());
							main.saveConfig();
							
							// Send to player
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "set Message prefix to: " + ChatColor.RED + mes.toString()));
							return true;
						}
						
						// Otherwise no permissions
						else {
							// Send message to let them know, no permissions
							player.sendMessage(ChatColor.RED + "Error: You do not have permissions to perform this command.");
						}
				    }
					
					// If there is at least 1 argument
					else if(args.length >= 1) {
						// If it has subcommand "reload"
						if(args[0].equalsIgnoreCase("reload")) { 
							
							// Reload message, let them know, permissions checks
							// If operator permissions
							if(player.isOp()) {
								
								// Reload
								main.reloadConfig();
								
								// Send to player
								player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Config has been successfully reloaded!");
							}
							
							// Otherwise if they are a player with permissions
							else if(player.hasPermission("donate.reload")) {
								
								// The set paths save before they return, so this reload does not
								// drop their changes.
								main.reloadConfig();
								
								// Send to player
								player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Config has been successfully reloaded!");
							}
							
							// Otherwise player with no permissions
							else {
								// Send message to let them know, no permissions
								player.sendMessage(ChatColor.RED + "Error: You do not have permissions to perform this command.");
							}
							
						}
						
						// Otherwise if there is at least 1 argument
						else if(args.length >= 1) {
							// If it has subcommand "info"
							if(args[0].equalsIgnoreCase("info")) { // Plugin "info" information
								// Send to player
								player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "This plugin was made by " + ChatColor.GREEN + "ExampleAuthor");
								// The version prints as a double, so "1.10" shows as 1.1 and "2"
								// shows as 2.0.
								player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "DonationInfo" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "Current Version: " + ChatColor.RED + currentVersion);
							}
							
							// Otherwise if there is at least 1 argument
							else if(args.length >= 1) {
								// Operators and holders of donate.help.admin see every subcommand;
								// other players see only the ones that need no permission.
								if(args[0].equalsIgnoreCase("help")) {
									// Admin Help
									if(player.isOp()) {
										// Send to Player
										player.sendMessage(ChatColor.YELLOW + "=================" + "===========================");
										player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
										player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
										player.sendMessage(ChatColor.YELLOW + "============================================");
										
										player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
										player.sendMessage(ChatColor.RED + "/donate set <message>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the Donation message");
										player.sendMessage(ChatColor.RED + "/donate setprefix <prefix>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the prefix of this plugin");
										player.sendMessage(ChatColor.RED + "/donate reload"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Reloads the config");
										player.sendMessage(ChatColor.RED + "/donate info"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
										player.sendMessage(ChatColor.RED + "/donate help"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
									}
									
									
									// Donate Admin Permissions
									else if(player.hasPermission("donate.help.admin")) {
										// Sends the user help admin menu
										// Send to Player
										player.sendMessage(ChatColor.YELLOW + "=================" + "===========================");
										player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
										player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
										player.sendMessage(ChatColor.YELLOW + "============================================");
										
										player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
										player.sendMessage(ChatColor.RED + "/donate set <message>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the Donation message");
										player.sendMessage(ChatColor.RED + "/donate setprefix <prefix>" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Sets the prefix of this plugin");
										player.sendMessage(ChatColor.RED + "/donate reload"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Reloads the config");
										player.sendMessage(ChatColor.RED + "/donate info"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
										player.sendMessage(ChatColor.RED + "/donate help"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
									}
									
									
									// User menu
									else {
										// Send to Player
										player.sendMessage(ChatColor.YELLOW + "============================================");
										player.sendMessage(ChatColor.YELLOW + "=================" + ChatColor.GREEN + "DonationInfo" + ChatColor.YELLOW + "================");
										player.sendMessage(ChatColor.YELLOW + "=====================" + ChatColor.GREEN + "Help" + ChatColor.YELLOW + "====================");
										player.sendMessage(ChatColor.YELLOW + "============================================");
										
										player.sendMessage(ChatColor.RED + "/donate" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows the Donation message");
										player.sendMessage(ChatColor.RED + "/donate info" + ChatColor.GREEN + " - " + ChatColor.GOLD + "Displays the plugin info");
										player.sendMessage(ChatColor.RED + "/donate help"+ ChatColor.GREEN + " - " + ChatColor.GOLD + "Shows this help menu");
									}
								}
								
								// This command is invalid, tell the player
								else {
					    			// Words after an unknown subcommand are ignored.
					    			player.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + prefix + ChatColor.GRAY + "] " + ChatColor.AQUA + args[0] + ChatColor.RED + " is not a valid subcommand, Type " + ChatColor.GREEN + "/donate help" + ChatColor.RED + " for more info!");
								}
							}
						}
					}
				}
			 }
			// Every player invocation returns true, so Bukkit never shows the usage text to
			// players.
			return true;
		}else{
			// Console and other non-player senders get false, which makes Bukkit print the
			// command's usage.
			return false;
		}
	}
}
