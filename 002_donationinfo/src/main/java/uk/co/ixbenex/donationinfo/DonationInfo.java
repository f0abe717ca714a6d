/*
 * Plugin entry point that on enable writes the default config if none exists, registers itself to
 * log each joining player's name, and attaches the donate command executor. Logging goes through
 * the plugin logger captured in onEnable.
 */
package uk.co.ixbenex.donationinfo;

import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class DonationInfo extends JavaPlugin implements Listener {
    private Logger log;

    @EventHandler
    public void handleJoin(PlayerJoinEvent event) {
        log.info("A Player has just joined the Server!");
        log.info("The player is: " + event.getPlayer().getName());
    }

    @Override
    public void onEnable() {
        // Runs before the executor is built so the "message" and "prefix" keys it reads exist on
        // first start.
        saveDefaultConfig();
        // Assigned before any other method uses log, because handleJoin, onDisable and logMessage
        // all depend on it.
        log = this.getLogger();
        getServer().getPluginManager().registerEvents(this, this);
        log.info("Thank you for downloading DonationInfo!");
        getCommand("donate").setExecutor(new DICommandExecutor(this));
    }
    @Override
    public void onDisable() {
        log.info("Disabled");
    }

    public void logMessage(String msg) {
        PluginDescriptionFile pdf = this.getDescription();
            // Adds the plugin's declared name in brackets ahead of the text.
            log.info("[" + pdf.getName() + "] " + msg);
    }
}
