package com.sellaren.ips.internal.obfuscated;

/**
 * Marker type that adds no members to PositioningEngine.
 */
public interface NavFilterPositioningEngine extends PositioningEngine {
}
