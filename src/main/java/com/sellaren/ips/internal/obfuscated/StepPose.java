package com.sellaren.ips.internal.obfuscated;

/**
 * The last step taken, with the x and y offsets it left.
 */
public final class StepPose {
    private final Step step;
    private final double x;
    private final double y;

    public StepPose(Step step, double x, double y) {
        this.step = step;
        this.x = x;
        this.y = y;
    }
}
