package com.sellaren.ips.internal.obfuscated;

/**
 * A feature of an enum of on/off features: its default state and its bit in a mask of features.
 */
public interface FeatureFlag {
    boolean enabledByDefault();

    int getMask();
}
