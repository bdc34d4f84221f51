package com.sellaren.ips.internal.obfuscated;

/**
 * Receives each new heading, in radians.
 */
public interface HeadingListener {
    void onHeadingChanged(double heading);
}
