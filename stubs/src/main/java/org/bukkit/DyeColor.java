// Stand-in for the Spigot 1.12.2 API: org.bukkit.DyeColor, the colours in use here with their wool data.
package org.bukkit;

public enum DyeColor {
    WHITE(0), ORANGE(1), YELLOW(4), RED(14);

    private final byte woolData;

    DyeColor(int woolData) { this.woolData = (byte) woolData; }

    public byte getWoolData() { return woolData; }
    @Deprecated public byte getData() { return woolData; }
}
