// Stand-in server: item meta with display name and lore; a firework's effects and power too.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftMetaItem implements FireworkMeta {
    private String displayName;
    private List<String> lore;
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    @Override public boolean hasDisplayName() { return displayName != null; }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public void addEffect(FireworkEffect effect) { effects.add(effect); }
    @Override public List<FireworkEffect> getEffects() { return new ArrayList<>(effects); }
    @Override public int getPower() { return power; }
    @Override public void setPower(int power) { this.power = power; }

    @Override public CraftMetaItem clone() {
        CraftMetaItem copy = new CraftMetaItem();
        copy.displayName = displayName; copy.setLore(lore); copy.effects = getEffects(); copy.power = power;
        return copy;
    }
    /**
     * Compares only display name and lore, so firework metas that differ in effects or power count
     * as equal here, unlike on the server.
     */
    @Override public boolean equals(Object o) {
        return o instanceof CraftMetaItem && Objects.equals(displayName, ((CraftMetaItem) o).displayName) && Objects.equals(lore, ((CraftMetaItem) o).lore);
    }
    @Override public int hashCode() { return Objects.hash(displayName, lore); }
}
