// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.block.BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
    public BlockPlaceEvent(Block placedBlock, Player player) { super(placedBlock, player); }
}
