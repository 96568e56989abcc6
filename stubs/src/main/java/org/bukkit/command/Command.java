// Stand-in for the Spigot 1.12.2 API: org.bukkit.command.Command.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private final String usage;

    /**
     * Bukkit's own Command has no constructor taking just a name and a usage; its full one also
     * takes a description and aliases.
     */
    protected Command(String name, String usage) { this.name = name; this.usage = usage; }

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
