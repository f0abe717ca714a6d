package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's plug-in, not the real Bukkit API.
 */
public interface Plugin {
    PluginDescriptionFile getDescription();
}
