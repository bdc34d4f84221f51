package com.sellaren.ips.internal.obfuscated;

/**
 * A parallelogram {@link ZoneGeometry} on one floor, given by a corner (base) and its two neighbouring
 * corners; {@link EdgeSegment} makes it the backend's "Rectangle" zone. As for
 * {@link CircularRegion}, a border band keeps a location near the edge from flipping the zone state:
 * a point is inside at least min(1 m, a fifth of the shorter side) from the sides, and clearly
 * outside when it is off the floor or more than 2 m out.
 */
public class ZoneShape extends ZoneGeometry {
    private static final double OUTER_MARGIN = 2.0;

    private final ZoneId geometryId;
    private final LocationFix base;
    private final XyMetricPoint side1;
    private final XyMetricPoint side2;
    private final double innerMargin;

    public ZoneShape(ZoneId geometryId, LocationFix base, LocationFix edge1, LocationFix edge2) {
        Preconditions.checkNotNull(geometryId, "geometryId");
        Preconditions.checkNotNull(base, "base");
        this.geometryId = geometryId;
        this.base = base;
        this.side1 = GeoReference.localOffset(edge1, base, 0.0, 1.0);
        this.side2 = GeoReference.localOffset(edge2, base, 0.0, 1.0);
        if (!(side1.getLength() > 0.0) || !(side2.getLength() > 0.0)) {
            throw new IllegalArgumentException("The sides must be longer than zero");
        }
        this.innerMargin = Math.min(1.0, Math.min(side1.getLength(), side2.getLength()) * 0.2);
    }

    @Override
    public boolean contains(LocationFix coordinate) {
        Preconditions.checkNotNull(coordinate, "coordinate");
        return Preconditions.areEqual(coordinate.getFloor(), base.getFloor()) && distanceOutside(coordinate) <= -innerMargin;
    }

    @Override
    public boolean excludes(LocationFix coordinate) {
        Preconditions.checkNotNull(coordinate, "coordinate");
        return !Preconditions.areEqual(coordinate.getFloor(), base.getFloor()) || distanceOutside(coordinate) > OUTER_MARGIN;
    }

    /**
     * How far the point lies beyond the nearest side, along the other side's direction: negative
     * inside (minus the distance to the nearest side), positive outside.
     */
    private double distanceOutside(LocationFix coordinate) {
        XyMetricPoint p = GeoReference.localOffset(coordinate, base, 0.0, 1.0);
        return Math.max(beyond(p, side1, side2), beyond(p, side2, side1));
    }

    /** Signed distance of p past the two sides parallel to along, measured across them. */
    private static double beyond(XyMetricPoint p, XyMetricPoint along, XyMetricPoint across) {
        // The component of p and of the across side perpendicular to along.
        double height = along.projectLength(across);
        double cross = (along.getX() * p.getY() - along.getY() * p.getX()) / along.getLength();
        double crossSide = (along.getX() * across.getY() - along.getY() * across.getX()) / along.getLength();
        double t = crossSide >= 0 ? cross : -cross;
        return Math.max(-t, t - height);
    }
}
