package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Algorithm to check if a given point is inside a polygon, defined by a closed list of edges. The algorithm implements
 * a winding number algorithm.
 * Using winding numbers is valid for any kind of polygon, but the interior of the polygon is not strictly specified.
 */
public final class PointInPolygon
{
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final PointInPolygon INSTANCE = new PointInPolygon();

    private PointInPolygon()
    {
    }

    /**
     * Creates the exterior product of two vectors (point arguments).
     *
     * @param a first vector
     * @param b second vector
     */
    private final double crossProduct(XyMetricPoint a, XyMetricPoint b)
    {
        return a.getX() * b.getY() - a.getY() * b.getX();
    }

    /**
     * The sign tells on which side of the directed line v->a the point b lies. Example: v=(0,0),
     * a=(1,0), b=(0,1) gives 1*1-0*0 = 1, so b is left.
     */
    private final double orientation(XyMetricPoint v, XyMetricPoint a, XyMetricPoint b)
    {
        return crossProduct(a.subtract(v), b.subtract(v));
    }

    private final boolean isLeftOf(XyMetricPoint v, XyMetricPoint a, XyMetricPoint b)
    {
        return orientation(v, a, b) > 0.0;
    }

    /**
     * Collinear points give 0 and count as neither left nor right. This is why a point on an edge
     * has an undefined result.
     */
    private final boolean isRightOf(XyMetricPoint v, XyMetricPoint a, XyMetricPoint b)
    {
        return orientation(v, a, b) < 0.0;
    }

    /**
     * Checks if a given `point` is inside a closed polygon edge loop. If the *point* lies on any of the edges,
     * the result is undefined.
     *
     * @param point the point to check if it is in the interior of the polygon defined by edges.
     * @param closedEdgeLoop edges forming a closed polygon.
     */
    public final boolean contains(XyMetricPoint point, List<XyMetricPoint> closedEdgeLoop)
    {
        Checks.checkParameterNotNull(point, "point");
        Checks.checkParameterNotNull(closedEdgeLoop, "closedEdgeLoop");
        return (windingNumber(point, closedEdgeLoop) != 0);
    }

    /**
     * Helper function to calculate a winding number for closed polygon defined by a list of `points`. Returns:
     * * 0 if the `point` is not in the interior of the polygon
     * * != 0 if `point` is in the interior
     * @param point the point-like object to check if it is in the interior of the polygon defined by edges.
     * @param closedEdgeLoop edges forming a closed polygon.
     */
    public final int windingNumber(XyMetricPoint point, List<XyMetricPoint> closedEdgeLoop)
    {
        Checks.checkParameterNotNull(point, "point");
        Checks.checkParameterNotNull(closedEdgeLoop, "closedEdgeLoop");
        int windingNumber = 0;
        Iterator<XyMetricPoint> iterator = closedEdgeLoop.iterator();
        // An empty loop yields 0, so contains returns false.
        if (!iterator.hasNext())
            IterableUtils.emptyList();
        else
        {
            // Only consecutive pairs are walked and the loop is not closed automatically. The last
            // point must repeat the first for the closing edge to count, and a single point always
            // yields 0.
            XyMetricPoint i = iterator.next();
            {
                // walks consecutive pairs of points, i.e. the edges of the loop
                for (List<Object> arrayList = new ArrayList(); iterator.hasNext(); )
                {
                    XyMetricPoint ii = iterator.next();
                    // Upward edges start at or below the point's y and end strictly above.
                    // Downward edges are the reverse. With this half-open rule, a vertex at
                    // exactly the point's y is counted once, not once for each of its two edges.
                    if (i.getY() <= point.getY())
                    {
                        if (ii.getY() > point.getY())
                        {
                            if (isLeftOf(i, ii, point))
                            {
                                windingNumber++;
                            }
                        }
                    } else if (ii.getY() <= point.getY())
                    {
                        if (isRightOf(i, ii, point))
                        {
                            windingNumber--;
                        }
                    }
                    arrayList.add(kotlin.Unit.INSTANCE);
                    i = ii;
                }
            }
        }
        return windingNumber;
    }
}
