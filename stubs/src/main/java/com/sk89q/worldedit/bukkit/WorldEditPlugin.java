// Stand-in for WorldEdit's Bukkit plug-in: keeps each player's two wand points (set by the stand-in
// server's pos1 and pos2 verbs) and gives their selection.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin extends JavaPlugin {
    private final Map<String, Location[]> points = new HashMap<>();

    /** Point 1 or 2 of the player's wand. */
    public void setPoint(String player, int point, Location location) {
        points.computeIfAbsent(player, k -> new Location[2])[point - 1] = location;
    }

    /** The selection between the player's two points, or null while one is missing. */
    public Selection getSelection(Player player) {
        Location[] p = points.get(player.getName());
        return p == null || p[0] == null || p[1] == null ? null : new CuboidSelection(p[0].getWorld(), p[0], p[1]);
    }
}
