package com.sellaren.ips.internal.obfuscated;

/**
 * A point in metric map coordinates with height, without a floor.
 */
public final class XyzPoint {
    private final double x;
    private final double y;
    private final double z;

    public XyzPoint(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double distanceTo(XyzPoint p) {
        double dx = p.x - x, dy = p.y - y, dz = p.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Direction of p in the x-y plane, in radians from the x axis. */
    public double headingTo(XyzPoint p) {
        return Math.atan2(p.y - y, p.x - x);
    }

    public boolean equalsWithin(XyzPoint p, double epsilon) {
        return Math.abs(p.x - x) <= epsilon && Math.abs(p.y - y) <= epsilon && Math.abs(p.z - z) <= epsilon;
    }

    @Override
    public String toString() {
        return "XyzPoint(x=" + x + ", y=" + y + ", z=" + z + ")";
    }
}
