package com.sellaren.ips.internal.obfuscated;

/**
 * Applies a pressure filter state to one particle.
 */
public interface PressureUpdater extends PressureObserver {
}
