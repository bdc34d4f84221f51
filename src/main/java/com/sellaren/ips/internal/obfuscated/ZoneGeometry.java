package com.sellaren.ips.internal.obfuscated;

/**
 * The shape of a zone. A point can be inside it, clearly outside it, or in a border band where
 * neither holds, so that a location near the edge does not flip the zone state back and forth.
 */
public abstract class ZoneGeometry {
    /** True when the point is inside the zone. */
    public abstract boolean contains(LocationFix coordinate);

    /** True when the point is clearly outside the zone. */
    public abstract boolean excludes(LocationFix coordinate);
}
