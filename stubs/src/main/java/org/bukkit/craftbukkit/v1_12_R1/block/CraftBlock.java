// Stand-in server: a block of the world by its coordinates.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    @Override public World getWorld() { return world; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public Material getType() { return world.getType(x, y, z); }
    @Override public void setType(Material type) { world.setType(x, y, z, type); }
    @Override public int getTypeId() { return getType().getId(); }
    /**
     * Always returns true, whereas the server's setTypeId reports whether the block actually
     * changed.
     */
    @Override public boolean setTypeId(int type) { setType(Material.getMaterial(type)); return true; }
    @Override public byte getData() { return world.getData(x, y, z); }
    @Override public void setData(byte data) { world.setData(x, y, z, data); }
    @Override public BlockState getState() { return getType() == Material.SIGN_POST || getType() == Material.WALL_SIGN ? new CraftSign(this) : new CraftBlockState(this); }
    @Override public String toString() { return x + " " + y + " " + z + ": " + getType() + ":" + getData(); }
}
