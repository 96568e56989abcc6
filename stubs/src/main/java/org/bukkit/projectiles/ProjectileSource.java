// Stand-in for the Spigot 1.12.2 API: org.bukkit.projectiles.ProjectileSource.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
