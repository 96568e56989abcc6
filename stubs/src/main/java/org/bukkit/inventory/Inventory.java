// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    int getSize();
    String getName();
    String getTitle();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;
    ItemStack[] getContents();
    void setContents(ItemStack[] items) throws IllegalArgumentException;
    boolean contains(Material material, int amount) throws IllegalArgumentException;
    void clear();
}
