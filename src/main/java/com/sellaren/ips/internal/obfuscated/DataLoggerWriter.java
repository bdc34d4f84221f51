package com.sellaren.ips.internal.obfuscated;

/**
 * Where the positioning engine's outputs are written to the data log: navigation filter results,
 * the motion sensor heading (speed listeners) and the heading switcher's estimates.
 */
public interface DataLoggerWriter extends MapControllerListener, DoubleValueListener, HeadingEstimateListener {
}
