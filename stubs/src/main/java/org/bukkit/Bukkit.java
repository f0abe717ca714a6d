package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's static entry point, not the real Bukkit API: it reaches the running
 * server stand-in.
 */
public final class Bukkit {
    static Server server; // the server stand-in last started

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
