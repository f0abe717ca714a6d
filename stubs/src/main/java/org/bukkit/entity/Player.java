package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's player, not the real Bukkit API.
 */
public interface Player extends CommandSender {
    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}
