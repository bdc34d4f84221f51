/*
 * Throttles heading reports. A new heading is reported when enough time has passed or the heading
 * has turned far enough since the last report. Only a reported heading updates the stored time and
 * heading, so small changes add up against the last reported heading, not the last one seen.
 */
package com.sellaren.ips.internal.obfuscated;

public class HeadingUpdateTimeUtility {
    public static final Companion Companion = new Companion(null);
    private final MotionSample parameters;
    private long lastReportTime;
    private double lastReportHeading;

    public HeadingUpdateTimeUtility(MotionSample para) {
        Preconditions.checkParameterNotNull(para, "para");

        this.parameters = para;

        this.lastReportTime = -Long.MAX_VALUE;
    }

    public final boolean shouldReport(double newHeading, long timestamp) {
        // The time difference is scaled by 1e-9. The heading change is wrapped before its absolute
        // value is taken, so a move from 3.1 to -3.1 rad counts as about 0.08 rad, not 6.2.
        final double deltaT = Math.abs(timestamp - this.lastReportTime) * 1e-9;
        final double deltaHead = Math.abs(MathUtils.wrapToPi(newHeading - this.lastReportHeading));

        // The time limit comes from getHeadingRad and the angle limit from getVelocityMagnitude.
        // Both use >=, so a change exactly at a limit is reported.
        boolean report = deltaT >= this.parameters.getHeadingRad() || deltaHead >= this.parameters.getVelocityMagnitude();

        if (report) {
            this.lastReportTime = timestamp;
            this.lastReportHeading = newHeading;
        }

        return report;
    }

    @Override
    public String toString() {
        return "HeadingUpdateTimeUtility{lastReportTime=" + lastReportTime + ", lastReportHeading=" + lastReportHeading + '}';
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
