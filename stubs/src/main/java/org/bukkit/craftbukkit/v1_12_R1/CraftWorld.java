// Stand-in server: the one world, air until blocks are set. Lightning effects and fireworks are printed.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LightningStrike;

public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> types = new HashMap<>();
    private final Map<String, Byte> data = new HashMap<>();
    private final Map<String, String[]> signs = new HashMap<>();

    public CraftWorld(String name) { this.name = name; }

    private static String key(int x, int y, int z) { return x + "," + y + "," + z; }

    public Material getType(int x, int y, int z) { return types.getOrDefault(key(x, y, z), Material.AIR); }
    public byte getData(int x, int y, int z) { return data.getOrDefault(key(x, y, z), (byte) 0); }
    public void setData(int x, int y, int z, byte value) { data.put(key(x, y, z), value); }
    public String[] getLines(int x, int y, int z) { return signs.getOrDefault(key(x, y, z), new String[] {"", "", "", ""}).clone(); }
    public void setLines(int x, int y, int z, String[] lines) { signs.put(key(x, y, z), lines.clone()); }

    /** Sets the type with data 0; a sign starts without text. */
    public void setType(int x, int y, int z, Material type) {
        String key = key(x, y, z);
        types.put(key, type);
        data.remove(key);
        signs.remove(key);
    }

    @Override public String getName() { return name; }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    @Override public LightningStrike strikeLightningEffect(Location loc) {
        System.out.println("[" + name + "] Lightning effect at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
        return new CraftEntity.CraftLightningStrike(loc);
    }

    @Override public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        if (clazz != Firework.class) throw new IllegalArgumentException("The stand-in spawns no " + clazz.getSimpleName());
        return clazz.cast(new CraftEntity.CraftFirework(location));
    }
}
