// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Without an equals override, two stacks are equal only when identical, unlike Bukkit.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; this.durability = damage; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone(); }
    /**
     * Always true, with no check that the meta suits the material as Bukkit makes.
     */
    public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta == null ? null : itemMeta.clone(); return true; }
    public boolean isSimilar(ItemStack stack) { return stack != null && type == stack.type && durability == stack.durability && Objects.equals(meta, stack.meta); }

    @Override public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }
    @Override public String toString() { return amount + " " + type + (durability != 0 ? ":" + durability : "") + (meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : ""); }
}
