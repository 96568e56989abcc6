// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.entity.EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    /**
     * Fixed once the event is built; Bukkit's event also has setDamage and damage modifiers, which
     * this stub lacks.
     */
    private final double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, double damage) { this.entity = damagee; this.damage = damage; }

    public Entity getEntity() { return entity; }
    public double getDamage() { return damage; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
    @Override public HandlerList getHandlers() { return handlers; }
}
