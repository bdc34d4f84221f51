/*
 * Read-only view of one radio signal sample: RSSI, channel and distance.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SignalSample {
    int getRssi();

    int getChannel();

    double getDistance();
}
