// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.block.BlockEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class BlockEvent extends Event implements Cancellable {
    /**
     * Every block event shares this single list, whereas each Bukkit event class declares its own.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    private final Player player;
    private boolean cancel;

    BlockEvent(Block block, Player player) { this.block = block; this.player = player; }

    public final Block getBlock() { return block; }
    public Player getPlayer() { return player; }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    @Override public HandlerList getHandlers() { return handlers; }
}
