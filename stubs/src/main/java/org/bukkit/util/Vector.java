// Stand-in for the Spigot 1.12.2 API: org.bukkit.util.Vector.
package org.bukkit.util;

public class Vector {
    protected double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public Vector normalize() { return multiply(1 / length()); }
    /**
     * Rounds to two decimals; Bukkit's toString prints full values.
     */
    @Override public String toString() { return String.format(java.util.Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z); }
}
