package org.bukkit.command;

/**
 * Stand-in for Bukkit's command executor, not the real Bukkit API.
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
