// Stand-in server: a sign's state with its four lines.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class CraftSign extends CraftBlockState implements Sign {
    private final String[] lines;

    public CraftSign(CraftBlock block) {
        super(block);
        lines = ((CraftWorld) block.getWorld()).getLines(block.getX(), block.getY(), block.getZ());
    }

    @Override public String[] getLines() { return lines; }
    @Override public String getLine(int index) { return lines[index]; }
    @Override public void setLine(int index, String line) { lines[index] = line; }

    @Override public boolean update() {
        // This always writes the stored type back. The server's update() without force returns
        // false and writes nothing when the block's type has changed since the snapshot.
        super.update();
        ((CraftWorld) getBlock().getWorld()).setLines(getBlock().getX(), getBlock().getY(), getBlock().getZ(), lines);
        return true;
    }
}
