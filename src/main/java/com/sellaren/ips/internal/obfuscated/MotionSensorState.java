/*
 * Two-state flag for whether motion sensing is started or stopped.
 */
package com.sellaren.ips.internal.obfuscated;

public enum MotionSensorState {
    STARTED,
    STOPPED
}
