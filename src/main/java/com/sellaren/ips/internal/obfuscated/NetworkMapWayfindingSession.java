/*
 * Wayfinding session that converts a fixed destination into a metric point on a network map when
 * it is constructed. Each findPathFrom call converts the start point the same way, runs the graph
 * path finder toward the destination, and maps the resulting point list back into public
 * coordinates. Paired points become the segments of a simple path. The map and the path finder are
 * set once in the constructor and reused by every query.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationCoordinates;
import com.sellaren.ips.Path;
import com.sellaren.ips.SimplePath;
import com.sellaren.ips.SimplePathSegment;
import com.sellaren.ips.WayfindingSession;
import com.sellaren.ips.exceptions.CouldNotFindPathException;
import com.sellaren.ips.exceptions.MissingFloorIdException;
import com.sellaren.ips.exceptions.WayfindingException;

import java.util.ArrayList;
import java.util.List;

/**
 * A wayfinding session enable finding a way to a [destination] in the [networkMap].
 */
public final class NetworkMapWayfindingSession implements WayfindingSession {

    /**
     * Network map
     */
    private NetworkMap networkMap;

    /**
     * Path finder
     */
    private PathFinder pathFinder;

    /**
     * Instantiates a new NetworkMapWayfindingSession with a given [destination] and
     * a [networkMap].
     * @param destination destination material for wayfinding
     * @param networkMap map for potential routing
     */
    public NetworkMapWayfindingSession(LocationCoordinates destination, NetworkMap networkMap) {
        try {
            Preconditions.checkParameterIsNotNull(destination, "destination");
            Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
            this.networkMap = networkMap;
            try {
                // Any failure while converting the destination or building the path finder is
                // reported as CouldNotFindPathException, so the original cause is not passed on.
                XyfMetricPoint destinationPoint = this.networkMap.toMetricPoint(LocationMappers.toInternalCoordinates(destination));
                Preconditions.checkExpressionValueIsNotNull(destinationPoint, "networkMap.SLCoordinate3…ation.toSLCoordinate3D())");
                // The destination is lifted to a 3D point with a zero z value; start points get
                // the same zero, so both ends lie at the same height for the path finder.
                pathFinder = new GraphPathFinder(new XyzfMetricPoint(destinationPoint, 0.0), this.networkMap);
            } catch (Exception e) {
                throw new CouldNotFindPathException();
            }
        } catch (Throwable thrown) {
            // Rethrows the throwable unwrapped, checked or not, so callers receive
            // CouldNotFindPathException or a failed null check directly.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public Path findPathFrom(LocationCoordinates start) throws WayfindingException {
        Preconditions.checkParameterIsNotNull(start, "start");
        // The floor id is checked before any map conversion, so a start without a floor fails with
        // MissingFloorIdException.
        if(start.getFloorId() == null) {
            throw new MissingFloorIdException();
        }

        XyfMetricPoint xyf = this.networkMap.toMetricPoint(LocationMappers.toInternalCoordinates(start));
        Preconditions.checkExpressionValueIsNotNull(xyf, "networkMap.SLCoordinate3…start.toSLCoordinate3D())");
        ShortestPathResult path = pathFinder.findPath(new XyzfMetricPoint(xyf, 0.0));

        // A null result means the finder produced no route from this start.
        if (path == null) {
            throw new CouldNotFindPathException();
        }

        List segments = CollectionUtils.emptyList();// collection containing all the Line Segments

        // With zero or one point there is nothing to connect, so a path with an empty segment list
        // is returned.
        if (path.getPath().size() >= 2) {
            Iterable points = path.getPath();
            ArrayList locationFixes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(points, 10));
            for (XyzfMetricPoint point : (Iterable<XyzfMetricPoint>) points) {
                locationFixes.add(this.networkMap.toLocationFix(point.toXyfPoint()));
            }

            // Each pair produced here becomes one segment that runs from the pair's first fix to
            // its second fix.
            Iterable pairedFixes = LocationUtilsKt.pairwise(locationFixes);

            segments = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(pairedFixes, 10));
            for (Pair2 pair : (Iterable<Pair2>) pairedFixes) {
                Object firstVal = pair.getFirst();
                Preconditions.checkExpressionValueIsNotNull(firstVal, "it.first");
                LocationCoordinates coordinates = LocationMappers.toPublicCoordinates((LocationFix) firstVal);

                Object secondVal = pair.getSecond();
                Preconditions.checkExpressionValueIsNotNull(secondVal, "it.second");
                LocationCoordinates coordinates2 = LocationMappers.toPublicCoordinates((LocationFix) secondVal);

                segments.add(new SimplePathSegment(coordinates, coordinates2));
            }
        }
        return new SimplePath(segments);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat the throwable as unchecked; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
