// Stand-in for the Spigot 1.12.2 API: org.bukkit.command.CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
