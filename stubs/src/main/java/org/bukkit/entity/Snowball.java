// Stand-in for the Spigot 1.12.2 API: org.bukkit.entity.Snowball.
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
