// Stand-in for the Spigot 1.12.2 API: org.bukkit.command.PluginCommand, a plugin.yml command run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin owner) { super(name, usage); this.owner = owner; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public Plugin getPlugin() { return owner; }

    /** A disabled plug-in runs nothing; an executor that returns false has the usage printed. */
    @Override public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled() || executor == null) { sender.sendMessage("Cannot execute command '" + label + "': plugin " + owner.getName() + " is disabled."); return true; }
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success && getUsage() != null) for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        return success;
    }
}
