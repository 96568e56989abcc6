// Stand-in for the Spigot 1.12.2 server: loads the plug-ins in ./plugins (after the WorldEdit and Vault
// stand-ins), then reads console verbs (see Console) from standard input until "stop" or its end.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;
import org.bukkit.craftbukkit.v1_12_R1.scoreboard.CraftScoreboard;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftServer implements Server, ServicesManager, ItemFactory, ScoreboardManager {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CraftPluginManager pluginManager = new CraftPluginManager(this, new JavaPluginLoader(this, commands));
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final CraftScoreboard mainScoreboard = new CraftScoreboard();
    private final Console console = new Console(this);
    private final CommandSender consoleSender = new CommandSender() {
        @Override public void sendMessage(String message) { print(message); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String name) { return true; }
        @Override public boolean isOp() { return true; }
    };

    public CraftServer() { Bukkit.setServer(this); }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        server.start(jars == null ? new ArrayList<File>() : Arrays.asList(jars));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) server.console(line);
        server.stop();
    }

    /** Loads the world and enables the plug-ins of these jars or folders. */
    public void start(List<File> plugins) {
        print("Starting the stand-in Spigot server for Minecraft 1.12.2");
        try {
            world.load(new File("world.yml"));
        } catch (IOException | RuntimeException e) {
            System.err.println("Could not load world.yml: " + e);
        }
        pluginManager.loadPlugins(plugins);
        print("Done! Type console verbs, or stop.");
    }

    public void stop() {
        pluginManager.disablePlugins();
        try {
            world.save(new File("world.yml"));
        } catch (IOException e) {
            System.err.println("Could not save world.yml: " + e);
        }
        print("Server stopped.");
    }

    /** Runs one console line. */
    public void console(String line) { console.run(line); }

    /** Prints a line with its colour codes stripped. */
    public void print(String line) { System.out.println(ChatColor.stripColor(line)); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            t.printStackTrace();
        }
        return true;
    }

    CommandSender getConsoleSender() { return consoleSender; }
    CraftWorld getWorld() { return world; }
    void addPlayer(CraftPlayer player) { players.put(player.getName().toLowerCase(), player); }
    void removePlayer(CraftPlayer player) { players.remove(player.getName().toLowerCase()); }
    Collection<CraftPlayer> getOnlinePlayers() { return players.values(); }

    @Override public String getVersion() { return "git-Spigot-stand-in (MC: 1.12.2)"; }
    @Override public CraftPluginManager getPluginManager() { return pluginManager; }
    @Override public CraftScheduler getScheduler() { return scheduler; }
    @Override public ServicesManager getServicesManager() { return this; }
    @Override public ScoreboardManager getScoreboardManager() { return this; }
    @Override public ItemFactory getItemFactory() { return this; }
    /**
     * The name must match exactly, while a real server looks worlds up without regard to case.
     */
    @Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    /**
     * Only an exact, case-insensitive name matches, unlike a real server, which also returns an
     * online player whose name starts with the given text.
     */
    @Override public CraftPlayer getPlayer(String name) { return players.get(name.toLowerCase()); }
    /**
     * The owner is dropped, whereas a real inventory keeps it as its holder.
     */
    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(size, title); }
    /**
     * Every material, AIR included, gets a meta here, while a real server gives null for AIR.
     */
    @Override public ItemMeta getItemMeta(Material material) { return new CraftMetaItem(); }
    @Override public Scoreboard getMainScoreboard() { return mainScoreboard; }
    @Override public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }

    @Override public int broadcastMessage(String message) {
        print(message);
        for (Player p : players.values()) p.sendMessage(message);
        return players.size();
    }

    @Override public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Each registration replaces the last one for that service whatever its priority, where
        // Bukkit keeps them all and returns the highest-priority provider.
        services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @SuppressWarnings("unchecked")
    @Override public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
