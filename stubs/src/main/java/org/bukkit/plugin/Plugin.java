// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
    boolean isEnabled();
}
