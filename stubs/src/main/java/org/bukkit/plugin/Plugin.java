// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    String getName();
    boolean isEnabled();
    Server getServer();
    File getDataFolder();
}
