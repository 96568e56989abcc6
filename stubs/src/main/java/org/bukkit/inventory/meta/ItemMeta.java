// Stand-in for the Spigot 1.12.2 API: org.bukkit.inventory.meta.ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Lacks Spigot's hasLore and enchantment methods.
 */
public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    List<String> getLore();
    void setLore(List<String> lore);
    ItemMeta clone();
}
