package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A polygon {@link ZoneGeometry} on one floor (a zone of the backend's "Polygon" type). As for
 * {@link CircularRegion}, a border band keeps a location near the edge from flipping the zone state:
 * a point is inside when it lies in the polygon at least innerMargin metres from its edges, and
 * clearly outside when it is off the floor, or out of the polygon by more than outerMargin metres.
 */
public final class PolygonGeometry extends ZoneGeometry {
    private static final double DEFAULT_INNER_MARGIN = 1.0;
    private static final double DEFAULT_OUTER_MARGIN = 2.0;

    private final ZoneId geometryId;
    private final List<LocationFix> points;
    private final LocationFix origin;
    /** The corners in metres from the first one, the first repeated at the end. */
    private final List<XyMetricPoint> closedLoop = new ArrayList<>();
    private final double innerMargin;
    private final double outerMargin;

    public PolygonGeometry(ZoneId geometryId, List<LocationFix> points, double innerMargin, double outerMargin) {
        Preconditions.checkNotNull(geometryId, "geometryId");
        Preconditions.checkNotNull(points, "points");
        if (points.size() < 3) {
            throw new IllegalArgumentException("A polygon needs at least three points");
        }
        this.geometryId = geometryId;
        this.points = points;
        this.origin = points.get(0);
        for (LocationFix point : points) {
            closedLoop.add(toLocal(point));
        }
        closedLoop.add(closedLoop.get(0));
        this.innerMargin = innerMargin;
        this.outerMargin = outerMargin;
    }

    /** With the default margins (a Kotlin caller's form). */
    public PolygonGeometry(ZoneId geometryId, List<LocationFix> points) {
        this(geometryId, points, DEFAULT_INNER_MARGIN, DEFAULT_OUTER_MARGIN);
    }

    /** Kotlin's default-argument form: bit 2 of mask takes the default inner margin, bit 3 the outer. */
    public PolygonGeometry(ZoneId geometryId, List<LocationFix> points, double innerMargin, double outerMargin,
                           int mask, DefaultConstructorMarker marker) {
        this(geometryId, points, (mask & 4) != 0 ? DEFAULT_INNER_MARGIN : innerMargin,
                (mask & 8) != 0 ? DEFAULT_OUTER_MARGIN : outerMargin);
    }

    /** The corners as given. */
    public List<LocationFix> getPoints() {
        return points;
    }

    @Override
    public boolean contains(LocationFix coordinate) {
        Preconditions.checkNotNull(coordinate, "coordinate");
        if (!Preconditions.areEqual(coordinate.getFloor(), origin.getFloor())) return false;
        XyMetricPoint p = toLocal(coordinate);
        return PointInPolygon.INSTANCE.contains(p, closedLoop) && distanceToEdges(p) >= innerMargin;
    }

    @Override
    public boolean excludes(LocationFix coordinate) {
        Preconditions.checkNotNull(coordinate, "coordinate");
        if (!Preconditions.areEqual(coordinate.getFloor(), origin.getFloor())) return true;
        XyMetricPoint p = toLocal(coordinate);
        return !PointInPolygon.INSTANCE.contains(p, closedLoop) && distanceToEdges(p) > outerMargin;
    }

    private XyMetricPoint toLocal(LocationFix point) {
        return GeoReference.localOffset(point, origin, 0.0, 1.0);
    }

    private double distanceToEdges(XyMetricPoint p) {
        double min = Double.POSITIVE_INFINITY;
        for (int i = 0; i + 1 < closedLoop.size(); i++) {
            XyMetricPoint start = closedLoop.get(i);
            XyMetricPoint edge = closedLoop.get(i + 1).subtract(start);
            min = Math.min(min, edge.getLength() == 0.0 ? p.distanceTo(start) : edge.projectScalar(p.subtract(start)));
        }
        return min;
    }
}
