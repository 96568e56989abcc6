// Stand-in for the Spigot 1.12.2 API: org.bukkit.configuration.file.FileConfigurationOptions.
package org.bukkit.configuration.file;

/**
 * Holds only copyDefaults; Bukkit's class also keeps header settings.
 */
public class FileConfigurationOptions {
    private boolean copyDefaults;

    public FileConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
    public boolean copyDefaults() { return copyDefaults; }
}
