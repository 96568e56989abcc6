// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.player.PlayerEvent; the stand-in keeps the cancel flag here.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class PlayerEvent extends Event {
    /**
     * One list shared by every player event here; Bukkit gives each event class its own.
     */
    private static final HandlerList handlers = new HandlerList();
    protected Player player;
    private boolean cancel;

    public PlayerEvent(Player who) { this.player = who; }
    PlayerEvent(Player who, boolean async) { super(async); this.player = who; }

    public final Player getPlayer() { return player; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
    @Override public HandlerList getHandlers() { return handlers; }
}
