// Stand-in server: a player's 36 slots, four armour slots and the held hotbar slot.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final CraftInventory armor = new CraftInventory(4, "armor");
    private int heldSlot;

    /**
     * Size and contents cover only these 36 slots. The server's player inventory reports 41 by
     * also counting the armour and off-hand slots.
     */
    public CraftInventoryPlayer() { super(36, "container.inventory"); }

    @Override public ItemStack[] getArmorContents() { return armor.getContents(); }
    @Override public void setArmorContents(ItemStack[] items) { armor.setContents(items); }
    @Override public int getHeldItemSlot() { return heldSlot; }
    @Override public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }
}
