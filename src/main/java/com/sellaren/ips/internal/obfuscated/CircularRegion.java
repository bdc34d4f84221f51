/*
 * Tests whether a location lies inside, or clearly outside, a circle on the center's floor. The
 * constructor derives two thresholds from the radius: a point counts as contained only when it is
 * closer than the edge radius, and as excluded only when it is on another floor or at least the
 * outer radius away. Between the two thresholds a point is neither contained nor excluded, so a
 * caller switching between the two tests gets a band where its state need not change.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A circular {@link ZoneGeometry} around a center coordinate.
 */
public final class CircularRegion extends ZoneGeometry {
    public static final Companion companion = new Companion(null);

    private final double radius;

    /**
     * The smaller of 1.0 and a fifth of the radius.
     */
    private final double innerRadius;

    /**
     * Radius minus the inner radius; used by {@link #contains}.
     */
    private final double edgeRadius;

    private final ZoneId geometryId;
    private final LocationFix center;

    @Override
    public boolean contains(LocationFix coordinate) {
        Preconditions.checkNotNull(coordinate, "coordinate");

        // The comparison is strict, so a point exactly at the edge radius is not contained.
        return this.isWithinDistance(coordinate, this.edgeRadius);
    }

    /**
     * Radius plus 2.0; used by {@link #excludes}.
     */
    private final double outerRadius;

    @Override
    public boolean excludes(LocationFix coordinate) {
        Preconditions.checkNotNull(coordinate, "coordinate");

        // A point exactly at the outer radius is excluded, because being within requires a
        // strictly smaller distance.
        return !this.isWithinDistance(coordinate, this.outerRadius);
    }

    private final boolean isWithinDistance(LocationFix ts1, double distance) {
        // Floor equality is checked first, so a point on another floor is never within any
        // distance; otherwise the distance is the length of the local offset from the center.
        return Preconditions.areEqual(ts1.getFloor(), this.center.getFloor()) && GeoReference.localOffset((GeoCoordinate)ts1, (GeoCoordinate)this.center, 0.0, 1.0).getLength() < distance;
    }

    public CircularRegion(ZoneId geometryId, LocationFix center, double radius) {
        super();
        Preconditions.checkNotNull(geometryId, "geometryId");
        Preconditions.checkNotNull(center, "center");

        this.geometryId = geometryId;
        this.center = center;
        this.radius = radius;
        // Zero, negative and NaN radii fail the strict greater-than-zero test and throw before the
        // derived thresholds are set.
        if (!companion.isPositive(radius)) {
            throw new IllegalArgumentException("Radius must be greater than zero");
        } else {
            // Worked values: radius 3 gives inner 0.6, edge 2.4 and outer 5.0; radius 10 gives
            // inner 1.0, edge 9.0 and outer 12.0.
            this.innerRadius = Math.min(1.0, radius * 0.2);
            this.edgeRadius = radius - this.innerRadius;
            this.outerRadius = radius + 2.0;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final boolean isPositive(double $this$isPositive) {
            return $this$isPositive > 0.0;
        }
    }
}
