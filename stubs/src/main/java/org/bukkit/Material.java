// Stand-in for the Spigot 1.12.2 API: org.bukkit.Material, the materials in use here with their real ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), WOOL(35), SIGN_POST(63), WALL_SIGN(68), STAINED_GLASS(95), STAINED_CLAY(159),
    STAINED_GLASS_PANE(160), IRON_AXE(258), DIAMOND(264), FEATHER(288), SNOW_BALL(332), COMPASS(345),
    BED(355), MAGMA_CREAM(378), SKULL_ITEM(397);

    private final int id;

    Material(int id) { this.id = id; }

    @Deprecated public int getId() { return id; }
    @Deprecated public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
