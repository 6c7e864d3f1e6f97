// Stand-in for Bukkit's Vector.
package org.bukkit.util;

/**
 * Equality is exact here, whereas Bukkit's allows a small epsilon.
 */
@lombok.Data @lombok.AllArgsConstructor
public class Vector {
    private double x, y, z;
    public Vector clone() { return new Vector(x, y, z); }
    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public Vector normalize() { return multiply(1 / Math.sqrt(x * x + y * y + z * z)); }
}
