// Stand-in for the Spigot 1.12.2 API: org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Material getType();
    void setType(Material type);
    @Deprecated int getTypeId();
    @Deprecated boolean setTypeId(int type);
    @Deprecated byte getData();
    @Deprecated void setData(byte data);
    BlockState getState();
}
