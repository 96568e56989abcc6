// Stand-in for the Spigot 1.12.2 API: org.bukkit.command.CommandSender (with the Permissible and ServerOperator members).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String name);
    boolean isOp();
}
