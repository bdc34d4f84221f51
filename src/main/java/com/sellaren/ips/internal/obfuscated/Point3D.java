package com.sellaren.ips.internal.obfuscated;

/**
 * The three numbers of a Gaussian weight a*exp(-r*d*d)+f over a heading difference: the height a,
 * the rate r (x) and the floor f (width).
 */
public final class Point3D {
    private final double height;
    private final double x;
    private final double width;

    public Point3D(double height, double x, double width) {
        this.height = height;
        this.x = x;
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public double getX() {
        return x;
    }

    public double getWidth() {
        return width;
    }
}
