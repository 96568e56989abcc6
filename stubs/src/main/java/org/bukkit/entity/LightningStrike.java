// Stand-in for the Spigot 1.12.2 API: org.bukkit.entity.LightningStrike.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
