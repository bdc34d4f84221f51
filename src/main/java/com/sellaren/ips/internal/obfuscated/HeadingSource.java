package com.sellaren.ips.internal.obfuscated;

/**
 * Which estimate the heading switcher passes on: the motion sensors' or the nav filter's.
 */
public enum HeadingSource {
    MOTION_SENSOR,
    NAVFILTER
}
