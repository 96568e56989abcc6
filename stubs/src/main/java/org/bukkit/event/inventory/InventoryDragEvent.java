// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.inventory.InventoryDragEvent.
package org.bukkit.event.inventory;

import java.util.Map;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final HumanEntity who;
    private final Map<Integer, ItemStack> newItems;
    private boolean cancelled;

    public InventoryDragEvent(HumanEntity who, Map<Integer, ItemStack> newItems) { this.who = who; this.newItems = newItems; }

    public HumanEntity getWhoClicked() { return who; }
    /**
     * Returns the constructor's map, which callers can change; Bukkit hands out an unmodifiable
     * view.
     */
    public Map<Integer, ItemStack> getNewItems() { return newItems; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
    @Override public HandlerList getHandlers() { return handlers; }
}
