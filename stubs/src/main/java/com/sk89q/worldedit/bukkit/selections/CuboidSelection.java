// Stand-in for WorldEdit's Bukkit API: com.sk89q.worldedit.bukkit.selections.CuboidSelection, the box between
// two points by block coordinate.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidSelection implements Selection {
    private final Location min;
    private final Location max;

    public CuboidSelection(World world, Location pt1, Location pt2) {
        min = new Location(world, Math.min(pt1.getBlockX(), pt2.getBlockX()), Math.min(pt1.getBlockY(), pt2.getBlockY()), Math.min(pt1.getBlockZ(), pt2.getBlockZ()));
        max = new Location(world, Math.max(pt1.getBlockX(), pt2.getBlockX()), Math.max(pt1.getBlockY(), pt2.getBlockY()), Math.max(pt1.getBlockZ(), pt2.getBlockZ()));
    }

    @Override public Location getMinimumPoint() { return min.clone(); }
    @Override public Location getMaximumPoint() { return max.clone(); }
}
