package com.sellaren.ips.internal.obfuscated;

/**
 * Heading computer, which integrates turn rates into the heading.
 *
 * It is also responsible for correcting towards the mean link heading: besides integrating the turn rates into the
 * heading it applies a correction rate which rotates the heading towards the heading of the links.
 */
public final class HeadingComputer implements HeadingProvider {
    /**
     * Does nothing here; the heading changes only through setStartHeading and onTurnRate.
     */
    @Override
    public void adjustHeading(double heading) {
    }

    /**
     * Only setStartHeading calls this, right after setting the target heading.
     */
    private void syncHeading() {
        this.heading = this.targetHeading;
    }

    private double wrapAngle(double heading) {
        return MathUtils.wrapToPi(heading);
    }

    /**
     * Sets the heading to the given start heading and notifies the listener
     */
    @Override
    public void setStartHeading(double startHeadingInRad) {
        DebugLog.INSTANCE.log("HeadingComputerForCalibration", "startHeadingInRad: " + startHeadingInRad);
        // Setting the target, copying it into the heading and notifying all happen under the
        // instance lock.
        synchronized (this) {
            this.targetHeading = wrapAngle(startHeadingInRad);
            syncHeading();
            HeadingListener headingListener = this.listener;
            if (headingListener != null) {
                // This notification goes straight to the listener and skips the report filter used
                // by notifyIfChanged.
                headingListener.onHeadingChanged(getHeading());
            }
            EmptyResult emptyResult = EmptyResult.INSTANCE;
        }
    }

    /**
     * Integrate the turning rate.
     * @param headingRatePerSec Turn rate in [rad/s]
     * @param deltaTimeSeconds Time delta since last update in [s]
     */
    private void integrateRate(double deltaTimeSeconds, double headingRatePerSec) {
        this.heading += headingRatePerSec * deltaTimeSeconds;
        this.heading = wrapAngle(this.heading);
    }


    public final double getHeading() {
        return this.heading;
    }

    private final void notifyIfChanged(long timestamp) {
        // The remainder keeps the sign of the heading, so a negative heading is reported as
        // negative.
        double modded = getHeading() % (2 * Math.PI);
        // The filter decides from value and timestamp whether this update is reported at all.
        boolean rateGreaterEpsilon = this.filter.shouldReport(modded, timestamp);
        if (rateGreaterEpsilon) {
            HeadingListener headingListener = this.listener;
            if (headingListener != null) {
                headingListener.onHeadingChanged(modded);
            }
        }
    }

    /**
     * Calculates the headingResult integration of the turn rate.
     * @param headingRateInRad Measured heading rate
     * @param deltaTimeSeconds Time delta since last update in [s]
     */
    @Override
    public void onTurnRate(long timeStamp, double headingRateInRad, double deltaTimeSeconds) {
        // Integrate first, then nudge toward the link, then report, so listeners see the corrected
        // heading.
        integrateRate(deltaTimeSeconds, headingRateInRad);
        correctTowardsMeanLink(deltaTimeSeconds);
        notifyIfChanged(timeStamp);
    }

    /**
     * Sets the listener to be called as soon as a new headingResult value is available
     */
    @Override
    public void setListener(HeadingListener listener) {
        this.listener = listener;
    }

    /**
     * Set the mean link headingResult provider
     */
    @Override
    public void setMeanLinkHeadingProvider(ValueProvider provider) {
        NullChecks.checkParameter(provider, "meanLinkHeadingProvider");
        this.meanLinkHeadingProvider = provider;
    }

    // Links have two directions; the one closest to the current heading is used
    private final Double getMeanLinkHeading() {
        ValueProvider valueProvider = this.meanLinkHeadingProvider;
        // Both a missing provider and a provider that returns null mean no correction is applied.
        Double headingInRad = valueProvider == null ? null : valueProvider.provide();
        if (headingInRad == null) {
            return null;
        }
        double heading = headingInRad;
        // Example: with heading 0 and link π, cos(-π) = -1, so (3π % 2π) - π = 0. The link is
        // flipped to face the current heading.
        return ((Math.cos(this.heading - heading) > 0.0 ? heading + Math.PI : heading + 2 * Math.PI) % (2 * Math.PI)) - Math.PI;
    }

    /**
     * We want to stay nearby the link headings to keep a strict headingResult in case of turns, otherwise the system can be unstable and diverge.
     * We calculate which side the link heading is (clockwise or counter clockwise) and add a correction rate.
     */
    private void correctTowardsMeanLink(double deltaTimeSeconds) {
        Double meanLinkHeading = getMeanLinkHeading();
        if (meanLinkHeading == null) {
            return;
        }
        double diff = wrapAngle(meanLinkHeading.doubleValue() - this.heading);
        // This is a fixed rate of 2.5 degrees per second, about 0.0436 rad/s, with the sign taken
        // from the side the link lies on. A diff of exactly 0 takes the negative sign.
        double direction = (diff > 0.0 ? 1.0 : -1.0) * 2.5 / 180.0 * Math.PI;

        // Scaled by the time step, so over 2 s the heading moves about 0.087 rad toward the link.
        this.heading = wrapAngle(this.heading + direction * deltaTimeSeconds);
    }

    private double heading;
    private final HeadingUpdateTimeUtility filter;

    /**
     * The settings are used only to build the report filter.
     */
    public HeadingComputer(MotionSample settings) {
        super();
        NullChecks.checkParameter(settings, "settings");


        filter = new HeadingUpdateTimeUtility(settings);
    }

    private double targetHeading;
    private HeadingListener listener;
    private ValueProvider meanLinkHeadingProvider;

    public static final class Companion {

        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion(null);
}
