/*
 * Returns a new Wi-Fi RTT RangingRequest.Builder on each call.
 */
package com.sellaren.ips.internal.obfuscated;

import android.net.wifi.rtt.RangingRequest;

public abstract class RangingRequestBuilders {
    public static RangingRequest.Builder newBuilder() {
        return new RangingRequest.Builder();
    }
}
