package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server running Bukkit, not a real one: it loads plug-ins by their
 * plugin.yml, lets players join, and runs the commands that players and the console type. What is
 * sent to a sender or logged is printed and kept for tests to read.
 */
public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Sender> players = new HashMap<>();
    public final Sender console = new Sender("console");
    public final List<String> log = new ArrayList<>();

    /** A server whose plug-ins keep their data in folder/plugins/NAME. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plug-in whose plugin.yml the loader finds, makes it known by name, enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), logger);
        pluginManager.addPlugin(plugin);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** A player joins, and every join handler is called. */
    public OnlinePlayer join(String name, boolean op, String... permissions) throws ReflectiveOperationException {
        OnlinePlayer player = new OnlinePlayer(name, op, Set.copyOf(Arrays.asList(permissions)));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs a typed command line, with or without its leading slash, for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /**
     * Loads the plug-in jars given and reads lines from standard input: "join NAME [op]
     * [PERMISSION ...]", "NAME COMMAND [ARGS ...]", "console COMMAND [ARGS ...]" and "stop".
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+", 2);
            if (words.length < 2) {
                continue;
            }
            if (words[0].equals("join")) {
                String[] rest = words[1].split("\\s+");
                boolean op = rest.length > 1 && rest[1].equals("op");
                server.join(rest[0], op, Arrays.copyOfRange(rest, op ? 2 : 1, rest.length));
            } else {
                Sender sender = words[0].equals("console") ? server.console : server.players.get(words[0]);
                if (sender == null) {
                    System.out.println("No player " + words[0] + " has joined");
                } else {
                    server.dispatch(sender, words[1]);
                }
            }
        }
        server.stop();
    }

    /** The console, or any sender: what it is sent is printed as [NAME] text and kept. */
    public static class Sender implements CommandSender {
        private final String name;
        public final List<String> messages = new ArrayList<>();

        Sender(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("[" + name + "] " + message);
        }
    }

    /** A player who has joined: op or not, with a set of permissions. */
    public static class OnlinePlayer extends Sender implements Player {
        private final boolean op;
        private final Set<String> permissions;

        OnlinePlayer(String name, boolean op, Set<String> permissions) {
            super(name);
            this.op = op;
            this.permissions = permissions;
        }

        @Override
        public boolean isOp() {
            return op;
        }

        @Override
        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }
    }
}
