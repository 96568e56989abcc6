// Stand-in for the Spigot 1.12.2 API: org.bukkit.Server (members the plug-in reaches).
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    String getVersion();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    ScoreboardManager getScoreboardManager();
    ItemFactory getItemFactory();
    World getWorld(String name);
    Player getPlayer(String name);
    int broadcastMessage(String message);
    Inventory createInventory(InventoryHolder owner, int size, String title);
}
