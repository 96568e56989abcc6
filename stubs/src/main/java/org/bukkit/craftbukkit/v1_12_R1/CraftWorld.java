// Stand-in server: the one world, air until blocks are set, kept in world.yml between starts. Lightning
// effects and fireworks are printed.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
import org.yaml.snakeyaml.Yaml;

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

    /** Each block that isn't air: its type, data and a sign's lines. */
    void save(File file) throws IOException {
        Map<String, List<Object>> blocks = new LinkedHashMap<>();
        for (Map.Entry<String, Material> e : types.entrySet()) {
            if (e.getValue() == Material.AIR) continue;
            List<Object> block = new ArrayList<>(Arrays.asList(e.getValue().name(), (int) data.getOrDefault(e.getKey(), (byte) 0)));
            if (signs.containsKey(e.getKey())) block.addAll(Arrays.asList(signs.get(e.getKey())));
            blocks.put(e.getKey(), block);
        }
        Files.write(file.toPath(), new Yaml().dump(blocks).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    void load(File file) throws IOException {
        if (!file.exists()) return;
        Map<String, List<Object>> blocks = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (blocks != null) for (Map.Entry<String, List<Object>> e : blocks.entrySet()) {
            List<Object> block = e.getValue();
            types.put(e.getKey(), Material.valueOf((String) block.get(0)));
            data.put(e.getKey(), ((Integer) block.get(1)).byteValue());
            if (block.size() > 2) signs.put(e.getKey(), block.subList(2, 6).toArray(new String[0]));
        }
    }

    @Override public String getName() { return name; }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    @Override public LightningStrike strikeLightningEffect(Location loc) {
        System.out.println("[" + name + "] Lightning effect at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
        return new CraftEntity.CraftLightningStrike(loc);
    }

    @Override public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Only fireworks can be spawned; any other class throws, unlike a real world, which spawns
        // any entity class.
        if (clazz != Firework.class) throw new IllegalArgumentException("The stand-in spawns no " + clazz.getSimpleName());
        return clazz.cast(new CraftEntity.CraftFirework(location));
    }
}
