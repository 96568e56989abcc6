// Stand-in for the Spigot 1.12.2 API: org.bukkit.potion.PotionEffectType, the effects in use here with their real ids.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED") {};
    public static final PotionEffectType JUMP = new PotionEffectType(8, "JUMP") {};
    public static final PotionEffectType BLINDNESS = new PotionEffectType(15, "BLINDNESS") {};
    public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY") {};

    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) { this.id = id; this.name = name; }

    @Deprecated public int getId() { return id; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
