package com.sellaren.ips.internal.obfuscated;

/**
 * Finds the route from a start point to the destination it was made for.
 */
public interface PathFinder {
    /** The route's points from start to destination, or null when no route exists. */
    ShortestPathResult findPath(XyzfMetricPoint start);
}
