// Stand-in for the Spigot 1.12.2 API: org.bukkit.command.Command.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    private final List<String> aliases;
    private final String usage;

    protected Command(String name, String usage, List<String> aliases) { this.name = name; this.usage = usage; this.aliases = aliases; }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public String getUsage() { return usage; }
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
