package uk.co.ixbenex.donationinfo;

import java.util.logging.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Creates the config and connects both commands to their executors.
 */
public class DonationInfo extends JavaPlugin implements Listener
// initiate the plugin with the JavaPlugin class
{
    private Logger log; // setting up var log

    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet. An edited file is kept.
        saveDefaultConfig(); // save the default config
        log = getLogger(); // get the logger
        getServer().getPluginManager().registerEvents(this, this); // register this class as an event listener
        log.info("Thank you for downloading DonationInfo!"); // log some info
        // Both commands must be declared in plugin.yml. Each gets its own executor, which reads
        // the version when built.
        getCommand("donate").setExecutor(new DICommandExecutor(this)); // setting the executor for DICommandExecutor
        getCommand("topdonors").setExecutor(new DICommandExecutor(this));
    }


    public void onDisable() {
        log.info("Disabled"); // Log some info
    }


    public void logMessage(String msg) { // This is used to log messages to the console
        final PluginDescriptionFile pdf = getDescription(); // Gets the description file
        log.info("[" + pdf.getName() + "] " + msg); // log the message
    }
}
