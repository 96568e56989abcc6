// Stand-in for the Spigot 1.12.2 API: org.bukkit.entity.Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/**
 * Declares only a few of the library's Entity methods, so code calling the others won't compile
 * against it.
 */
public interface Entity extends CommandSender {
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void setVelocity(Vector velocity);
    Vector getVelocity();
    float getFallDistance();
    void setFallDistance(float distance);
    int getFireTicks();
    void setFireTicks(int ticks);
    boolean isDead();
    boolean isInsideVehicle();
    Entity getVehicle();
    @Deprecated Entity getPassenger();
    @Deprecated boolean setPassenger(Entity passenger);
}
