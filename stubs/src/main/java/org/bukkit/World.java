// Stand-in for the Spigot 1.12.2 API: org.bukkit.World.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    LightningStrike strikeLightningEffect(Location loc);
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
}
