package org.bukkit.command;

/**
 * Stand-in for Bukkit's command sender, not the real Bukkit API: a player or the console.
 */
public interface CommandSender {
    void sendMessage(String message);
}
