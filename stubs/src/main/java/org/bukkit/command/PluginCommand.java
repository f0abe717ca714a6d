package org.bukkit.command;

/**
 * Stand-in for Bukkit's plug-in command, not the real Bukkit API: a command declared in
 * plugin.yml, with its usage and the executor the plug-in sets.
 */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor; when it returns false, or none is set, the sender gets the usage with
     * <command> replaced by the label.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor != null && executor.onCommand(sender, this, label, args)) {
            return true;
        }
        sender.sendMessage(usage.replace("<command>", label));
        return false;
    }
}
