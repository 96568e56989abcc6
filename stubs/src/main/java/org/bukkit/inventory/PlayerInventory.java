// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.PlayerInventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack[] getArmorContents();
    void setArmorContents(ItemStack[] items);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
