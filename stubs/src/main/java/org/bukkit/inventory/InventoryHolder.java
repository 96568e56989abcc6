// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.InventoryHolder.
package org.bukkit.inventory;

public interface InventoryHolder {
}
