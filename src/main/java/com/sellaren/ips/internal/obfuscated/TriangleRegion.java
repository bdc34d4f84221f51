/*
 * Represents a triangle by a base corner and two other corners, and tests whether a point lies
 * inside it. The constructor computes a determinant value and the lengths of the two edges that
 * leave the base, once. shrink and grow build a new triangle through offsetBy and leave the
 * original unchanged. The inside test is done by Companion.containsPoint.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A triangle given by a base point and two edge points.
 */
public final class TriangleRegion {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private final XyMetricPoint baseMetric;
    private final XyMetricPoint edge1Metric;
    private final XyMetricPoint edge2Metric;
    private final double determinant;
    private final double edge1Length;
    private final double edge2Length;


    public final double getDeterminant() {
        return this.determinant;
    }

    private final TriangleRegion offsetBy(double delta) {
        // Each corner is moved by delta or -delta toward the two edge corners through moveAlong;
        // the new triangle computes its own derived values.
        return new TriangleRegion(
            this.baseMetric.moveAlong(-delta, this.edge1Metric).moveAlong(-delta, this.edge2Metric),
            this.edge1Metric.moveAlong(delta, this.edge1Metric).moveAlong(-delta, this.edge2Metric),
            this.edge2Metric.moveAlong(-delta, this.edge1Metric).moveAlong(delta, this.edge2Metric)
        );
    }

    public final boolean contains(XyMetricPoint p) {
        Preconditions.checkParameterIsNotNull(p,  "p");
        return Companion.containsPoint(this.baseMetric, this.edge1Metric, this.edge2Metric, p);
    }

    public TriangleRegion(XyMetricPoint baseMetric, XyMetricPoint edge1Metric, XyMetricPoint edge2Metric) {

        Preconditions.checkParameterIsNotNull(baseMetric, "baseMetric");
        Preconditions.checkParameterIsNotNull(edge1Metric, "edge1Metric");
        Preconditions.checkParameterIsNotNull(edge2Metric, "edge2Metric");

        this.baseMetric = baseMetric;
        this.edge1Metric = edge1Metric;
        this.edge2Metric = edge2Metric;

        this.determinant = Companion.computeDeterminant(Companion, baseMetric, edge1Metric, edge2Metric);
        this.edge1Length = edge1Metric.subtract(baseMetric).getLength();
        this.edge2Length = edge2Metric.subtract(baseMetric).getLength();

    }


    public final TriangleRegion shrink() {
        // The offset is -min(1, 0.2 times the shorter edge): edges of 4 and 2 give -0.4, edges of
        // 10 and 8 give -1.0, so the amount is at most 1.
        return this.offsetBy(-Math.min(1.0, Math.min(this.edge1Length, this.edge2Length) * 0.2));
    }

    public final TriangleRegion grow() {
        return this.offsetBy(2.0);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final double crossProduct(XyMetricPoint xyZ1, XyMetricPoint xyZ2, XyMetricPoint xyZ3) {
            // Multiplies projectLength of the first edge vector with respect to the third point by
            // the distance from the third point to the base; within this class the result is only
            // stored and returned by getDeterminant.
            return xyZ2.subtract(xyZ1).projectLength(xyZ3) * xyZ3.distanceTo(xyZ1);
        }

        public static double computeDeterminant(Companion companion, XyMetricPoint xyZ1, XyMetricPoint xyZ2, XyMetricPoint xyZ3) {
            return companion.crossProduct(xyZ1, xyZ2, xyZ3);
        }

        public final boolean containsPoint(XyMetricPoint baseMetric, XyMetricPoint edge1Metric, XyMetricPoint edge2Metric, XyMetricPoint p) {
            Preconditions.checkParameterIsNotNull(baseMetric, "baseMetric");
            Preconditions.checkParameterIsNotNull(edge1Metric, "edge1Metric");
            Preconditions.checkParameterIsNotNull(edge2Metric, "edge2Metric");
            Preconditions.checkParameterIsNotNull(p, "p");

            XyMetricPoint e1 = edge1Metric.subtract(baseMetric);
            XyMetricPoint e1n = e1.normalized();

            XyMetricPoint e2 = edge2Metric.subtract(baseMetric);
            XyMetricPoint e2n = e2.normalized();

            XyMetricPoint toP = p.subtract(baseMetric);
            // If toP equals a*e1n + b*e2n, this cross-product ratio gives s = -b and the one for t
            // gives t = -a, so e2ip is the part along edge 1 and e1ip the part along edge 2.
            double s = (toP.getX() * e1n.getY() - toP.getY() * e1n.getX())
                    / (e1n.getX() * e2n.getY() - e1n.getY() * e2n.getX());

            XyMetricPoint e2ip = toP.plus(e2n.scale(s));
            double t = (toP.getX() * e2n.getY() - toP.getY() * e2n.getX())
                    / (e2n.getX() * e1n.getY() - e2n.getY() * e1n.getX());
            XyMetricPoint e1ip = toP.plus(e1n.scale(t));
            boolean signCorrect = s <= 0.0 && t <= 0.0;
            boolean within1 = e2ip.getLength() <= e1.getLength();
            boolean within2 = e1ip.getLength() <= e2.getLength();
            // A point is inside when both parts point along their edges, neither part is longer
            // than its edge, and their fractions of the edge lengths sum to at most 1. Example:
            // base (0,0), corners (4,0) and (0,2), point (1,0.5): the parts are 1 and 0.5, the
            // fractions 0.25 + 0.25 = 0.5, so the point is inside.
            return signCorrect && within1 && within2
                    && e2ip.getLength() / e1.getLength() + e1ip.getLength() / e2.getLength() <= 1.0;
        }

        private Companion() {
        }

    }
}
