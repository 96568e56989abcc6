// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.meta.FireworkMeta.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * Lacks Spigot's clearEffects, removeEffect and hasEffects.
 */
public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect) throws IllegalArgumentException;
    List<FireworkEffect> getEffects();
    int getPower();
    void setPower(int power) throws IllegalArgumentException;
}
