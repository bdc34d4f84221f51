package com.sellaren.ips.internal.obfuscated;

/**
 * The navigation filter's heading: set from a start heading, integrated from turn rates, reported
 * to one listener.
 */
public interface HeadingProvider {
    void adjustHeading(double heading);

    void setStartHeading(double startHeadingInRad);

    void onTurnRate(long timeStamp, double headingRateInRad, double deltaTimeSeconds);

    void setListener(HeadingListener listener);

    void setMeanLinkHeadingProvider(ValueProvider provider);
}
