// Stand-in server: an entity with a location, velocity and the state that players keep; the lightning
// effect, firework and snowball entities.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    protected Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private int fireTicks;
    private Entity passenger;

    public CraftEntity(Location location) { this.location = location.clone(); }

    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public boolean teleport(Location location) { this.location = location.clone(); return true; }
    /**
     * This keeps the caller's Vector object itself, so changing that vector later also changes
     * this velocity. The server copies the values in.
     */
    @Override public void setVelocity(Vector velocity) { this.velocity = velocity; }
    @Override public Vector getVelocity() { return velocity; }
    @Override public float getFallDistance() { return fallDistance; }
    @Override public void setFallDistance(float distance) { fallDistance = distance; }
    @Override public int getFireTicks() { return fireTicks; }
    @Override public void setFireTicks(int ticks) { fireTicks = ticks; }
    /**
     * Always false here. On the server this turns true once the entity dies or is removed.
     */
    @Override public boolean isDead() { return false; }
    @Override public boolean isInsideVehicle() { return false; }
    @Override public Entity getVehicle() { return null; }
    @Override public Entity getPassenger() { return passenger; }
    @Override public boolean setPassenger(Entity passenger) { this.passenger = passenger; return true; }
    @Override public void sendMessage(String message) {}
    @Override public String getName() { return getClass().getSimpleName().replace("Craft", ""); }
    /**
     * Always false, whereas the server still grants entities any permission whose default is true.
     */
    @Override public boolean hasPermission(String name) { return false; }
    @Override public boolean isOp() { return false; }

    public static class CraftLightningStrike extends CraftEntity implements LightningStrike {
        public CraftLightningStrike(Location location) { super(location); }
    }

    /** Printed when it is given its effects. */
    public static class CraftFirework extends CraftEntity implements Firework {
        private FireworkMeta meta = new CraftMetaItem();

        public CraftFirework(Location location) { super(location); }

        @Override public FireworkMeta getFireworkMeta() { return (FireworkMeta) meta.clone(); }
        @Override public void setFireworkMeta(FireworkMeta meta) {
            this.meta = (FireworkMeta) meta.clone();
            List<FireworkEffect> effects = new ArrayList<>(meta.getEffects());
            // The server only stores the meta. This stub also prints the effects, power and block
            // position.
            System.out.println("[" + getWorld().getName() + "] Firework " + effects + " power " + meta.getPower() + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        }
    }

    public static class CraftSnowball extends CraftEntity implements Snowball {
        private final ProjectileSource shooter;

        public CraftSnowball(Location location, ProjectileSource shooter) { super(location); this.shooter = shooter; }

        @Override public ProjectileSource getShooter() { return shooter; }
    }
}
