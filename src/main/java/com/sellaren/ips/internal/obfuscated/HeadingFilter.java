package com.sellaren.ips.internal.obfuscated;

/**
 * The platform's own heading, handed to the listener when it has turned or aged enough to be
 * reported (HeadingUpdateTimeUtility's rule). As the filter's HeadingProvider (gyro heading on), the
 * heading given to adjustHeading is the platform's; turn rates are not integrated.
 */
public final class HeadingFilter implements HeadingProvider {
    private final HeadingUpdateTimeUtility filter;
    private HeadingListener listener;

    public HeadingFilter(MotionSample settings) {
        Preconditions.checkNotNull(settings, "settings");
        this.filter = new HeadingUpdateTimeUtility(settings);
    }

    @Override
    public void setListener(HeadingListener listener) {
        this.listener = listener;
    }

    /**
     * A heading without a time of its own is taken at the current elapsed time.
     */
    public void onNativeHeading(double heading) {
        onTimedNativeHeading(System.nanoTime(), heading, Double.NaN);
    }

    /**
     * timestamp in nanoseconds; the accuracy is not used.
     */
    public void onTimedNativeHeading(long timestamp, double heading, double accuracy) {
        HeadingListener headingListener = this.listener;
        if (headingListener != null && filter.shouldReport(heading, timestamp)) {
            headingListener.onHeadingChanged(heading);
        }
    }

    @Override
    public void adjustHeading(double heading) {
        onNativeHeading(heading);
    }

    @Override
    public void setStartHeading(double startHeadingInRad) {
        HeadingListener headingListener = this.listener;
        if (headingListener != null) {
            headingListener.onHeadingChanged(startHeadingInRad);
        }
    }

    @Override
    public void onTurnRate(long timeStamp, double headingRateInRad, double deltaTimeSeconds) {
    }

    @Override
    public void setMeanLinkHeadingProvider(ValueProvider provider) {
        Preconditions.checkNotNull(provider, "meanLinkHeadingProvider");
    }
}
