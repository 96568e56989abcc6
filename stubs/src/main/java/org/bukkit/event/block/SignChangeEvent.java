// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.block.SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent {
    private final String[] lines;

    public SignChangeEvent(Block theBlock, Player thePlayer, String[] theLines) { super(theBlock, thePlayer); this.lines = theLines; }

    public String[] getLines() { return lines; }
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }
}
