// Stand-in for the Spigot 1.12.2 API: org.bukkit.block.Sign.
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();
    String getLine(int index) throws IndexOutOfBoundsException;
    void setLine(int index, String line) throws IndexOutOfBoundsException;
}
