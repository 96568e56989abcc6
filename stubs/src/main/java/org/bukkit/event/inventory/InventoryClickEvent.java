// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final HumanEntity who;
    private final Inventory clicked;
    private final int slot;
    private final ItemStack cursor;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, ItemStack cursor) { this.who = who; this.clicked = clicked; this.slot = slot; this.cursor = cursor; }

    public HumanEntity getWhoClicked() { return who; }
    public Inventory getClickedInventory() { return clicked; }
    /**
     * Reads the clicked inventory on each call, so a null clicked inventory throws here, where
     * Bukkit returns null.
     */
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
    public ItemStack getCursor() { return cursor; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
    @Override public HandlerList getHandlers() { return handlers; }
}
