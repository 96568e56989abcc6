// Stand-in server: a snapshot of a block's type and data, written back by update().
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftBlockState implements BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public CraftBlockState(Block block) { this.block = block; this.type = block.getType(); this.data = block.getData(); }

    @Override public Block getBlock() { return block; }

    @Override public boolean update() {
        if (block.getType() != type) block.setType(type);
        block.setData(data);
        return true;
    }
}
