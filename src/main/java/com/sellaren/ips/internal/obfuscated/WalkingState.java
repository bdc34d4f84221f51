package com.sellaren.ips.internal.obfuscated;

/**
 * What the activity detector makes of the device's motion.
 */
public enum WalkingState {
    UNKNOWN,
    STANDING,
    WALKING,
    RUNNING
}
