package com.sellaren.ips;

import java.util.Date;

/**
 * A heading is a bearing at a certain point in time.
 */
public class Heading {
    private final double angle;
    private final Date time;

    /**
     * Angle and time are stored as given; no unit, range or null check is applied.
     */
    public Heading(double angle, Date time) {
        this.angle = angle;
        this.time = time;
    }

    public double getAngle() {
        return angle;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Heading{" +
                "time=" + time +
                ", angle=" + angle +
                '}';
    }
}
