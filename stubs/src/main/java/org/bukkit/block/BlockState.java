// Stand-in for the Spigot 1.12.2 API: org.bukkit.block.BlockState, a snapshot written back by update().
package org.bukkit.block;

public interface BlockState {
    Block getBlock();
    boolean update();
}
