// Stand-in for the Spigot 1.12.2 API: org.bukkit.entity.HumanEntity.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    PlayerInventory getInventory();
    InventoryView openInventory(Inventory inventory);
    void closeInventory();
    @Deprecated ItemStack getItemInHand();
    GameMode getGameMode();
    void setGameMode(GameMode mode);
}
