// Stand-in for the Spigot 1.12.2 API: org.bukkit.Color.
package org.bukkit;

public final class Color {
    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    /**
     * Masks extra bits; Bukkit throws IllegalArgumentException.
     */
    public static Color fromRGB(int rgb) { return new Color(rgb & 0xFFFFFF); }
    @Override public String toString() { return String.format("#%06x", rgb); }
}
