// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.IllegalPluginAccessException.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String msg) { super(msg); }
}
