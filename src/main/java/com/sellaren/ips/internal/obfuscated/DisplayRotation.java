package com.sellaren.ips.internal.obfuscated;

/**
 * The display's rotation from its natural orientation. toMatrix gives the row-major 3x3 matrix that
 * turns a sample in device axes into the display's axes (a rotation about z by minus the angle).
 */
public enum DisplayRotation {
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    private final int degrees;

    DisplayRotation(int degrees) {
        this.degrees = degrees;
    }

    public double[] toMatrix() {
        double angle = Math.toRadians(degrees);
        double cos = Math.rint(Math.cos(angle));
        double sin = Math.rint(Math.sin(angle));
        return new double[]{cos, sin, 0.0, -sin, cos, 0.0, 0.0, 0.0, 1.0};
    }
}
