// Stand-in for the Spigot 1.12.2 API: org.bukkit.entity.LivingEntity (with the Damageable members).
package org.bukkit.entity;

import java.util.Collection;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    double getHealth();
    void setHealth(double health);
    @Deprecated double getMaxHealth();
    @Deprecated void setMaxHealth(double health);
    Location getEyeLocation();
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
    boolean addPotionEffect(PotionEffect effect);
    boolean addPotionEffects(Collection<PotionEffect> effects);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
}
