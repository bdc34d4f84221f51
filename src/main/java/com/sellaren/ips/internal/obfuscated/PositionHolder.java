package com.sellaren.ips.internal.obfuscated;

/**
 * Abstraction for something holding a position.
 */
public interface PositionHolder {
    /**
     * Position that the updaters read the link id from.
     */
    NetworkPosition getPosition();
}
