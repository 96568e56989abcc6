// Stand-in for the Spigot 1.12.2 API: org.bukkit.potion.PotionEffectType, the effects in use here.
package org.bukkit.potion;

/**
 * Only four effects, with no getByName or values as in Bukkit.
 */
public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {};
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP") {};
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS") {};
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") {};

    private final String name;

    protected PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }
    @Override public String toString() { return name; }
}
