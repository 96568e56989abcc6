// Stand-in server: an inventory with a title and slots. setItem stores a copy of the stack.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(int size, String title) { this.items = new ItemStack[size]; this.title = title; }

    @Override public int getSize() { return items.length; }
    @Override public String getName() { return title; }
    @Override public String getTitle() { return title; }
    @Override public ItemStack getItem(int index) { return items[index]; }
    @Override public void setItem(int index, ItemStack item) { items[index] = item == null ? null : item.clone(); }
    @Override public void clear() { for (int i = 0; i < items.length; i++) items[i] = null; }

    @Override public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) copy[i] = items[i] == null ? null : items[i].clone();
        return copy;
    }

    @Override public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override public boolean contains(Material material, int amount) {
        for (ItemStack item : items) if (item != null && item.getType() == material && (amount -= item.getAmount()) <= 0) return true;
        return amount <= 0;
    }

    /** Fills up similar stacks to 64, then empty slots; what doesn't fit comes back by argument index. */
    @Override public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < add.length; a++) {
            int amount = add[a].getAmount();
            // Slots are taken in index order, so an empty slot before a partial stack gets filled
            // first. The server tops up partial stacks before it uses empty slots.
            for (int i = 0; i < items.length && amount > 0; i++) {
                // Caps every stack at 64, whereas the server uses the item's own maximum, such as
                // 16 for ender pearls.
                if (items[i] == null) { items[i] = add[a].clone(); items[i].setAmount(Math.min(amount, 64)); amount -= items[i].getAmount(); }
                else if (items[i].isSimilar(add[a]) && items[i].getAmount() < 64) { int n = Math.min(amount, 64 - items[i].getAmount()); items[i].setAmount(items[i].getAmount() + n); amount -= n; }
            }
            if (amount > 0) { ItemStack rest = add[a].clone(); rest.setAmount(amount); left.put(a, rest); }
        }
        return left;
    }
}
