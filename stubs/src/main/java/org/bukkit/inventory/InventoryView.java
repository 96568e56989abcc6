// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.InventoryView.
package org.bukkit.inventory;

public abstract class InventoryView {
}
