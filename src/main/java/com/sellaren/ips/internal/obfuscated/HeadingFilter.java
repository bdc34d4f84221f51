package com.sellaren.ips.internal.obfuscated;

/**
 * The platform's own heading, handed to the listener when it has turned or aged enough to be
 * reported (HeadingUpdateTimeUtility's rule).
 */
public final class HeadingFilter {
    private final HeadingUpdateTimeUtility filter;
    private HeadingListener listener;

    public HeadingFilter(MotionSample settings) {
        Preconditions.checkNotNull(settings, "settings");
        this.filter = new HeadingUpdateTimeUtility(settings);
    }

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
}
