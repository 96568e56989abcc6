// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.java.JavaPlugin. Set up by JavaPluginLoader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private boolean enabled;
    private FileConfiguration config;
    private Logger logger;

    final void init(Server server, String name, Map<String, PluginCommand> commands) {
        this.server = server; this.name = name; this.commands = commands;
        this.dataFolder = new File("plugins", name);
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            // Prints only the raw message: level, thrown exception and parameters are dropped,
            // whereas Bukkit passes records to the server log.
            @Override public void publish(LogRecord record) { System.out.println("[" + JavaPlugin.this.name + "] " + record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
    }

    /** The plug-in counts as enabled before onEnable runs and as disabled as soon as onDisable starts. */
    final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public void onEnable() {}
    public void onDisable() {}
    @Override public final String getName() { return name; }
    @Override public final boolean isEnabled() { return enabled; }
    public final Server getServer() { return server; }
    public final File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }

    public PluginCommand getCommand(String name) {
        PluginCommand command = commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == this ? command : null;
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
    /**
     * Reads only the data-folder file; Bukkit also applies the jar's config.yml as defaults.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }
}
