package com.sellaren.ips.internal.obfuscated;

/**
 * Single-method listener that receives each HeadingSwitcherEstimate event.
 */
public interface HeadingEstimateListener {
    void onEvent(HeadingSwitcherEstimate estimate);
}
