package org.bukkit.event;

/**
 * Stand-in for Bukkit's listener, not the real Bukkit API: a class whose @EventHandler methods
 * the server calls.
 */
public interface Listener {
}
