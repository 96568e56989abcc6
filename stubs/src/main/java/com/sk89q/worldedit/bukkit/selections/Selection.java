// Stand-in for WorldEdit's Bukkit API: com.sk89q.worldedit.bukkit.selections.Selection.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

public interface Selection {
    Location getMinimumPoint();
    Location getMaximumPoint();
}
