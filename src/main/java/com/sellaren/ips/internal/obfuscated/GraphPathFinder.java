/*
 * Plans routes from any start point to one fixed destination: the constructor builds the
 * destination-side graph once, and each findPath call reuses it. findPath snaps the start onto its
 * nearest link and weighs up to three candidates: straight along a shared link, out through the
 * start node, and out through the end node. It keeps the cheapest, then prepends the raw start
 * point and adds the cost of stepping onto the link. A null result means no route.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes over the network map's link graph to one destination. The start point is projected onto
 * its nearest link, and the route leaves that link by whichever end node gives the cheaper total
 * (or goes straight along it when the destination lies on the same link).
 */
public final class GraphPathFinder implements PathFinder {
    private final NetworkMap networkMap;
    /**
     * Shared with the graph builder so both halves of a route are priced by the same calculator.
     */
    private final LinkWeightCalculator linkWeightCalculator = new LinkWeightCalculator();
    private final EndPointGraphBuilder graph;

    public GraphPathFinder(XyzfMetricPoint destination, NetworkMap networkMap) throws SdkException {
        Preconditions.checkParameterNotNull(destination, "destination");
        Preconditions.checkParameterNotNull(networkMap, "networkMap");
        this.networkMap = networkMap;
        this.graph = new EndPointGraphBuilder(networkMap, destination, linkWeightCalculator);
    }

    @Override
    public ShortestPathResult findPath(XyzfMetricPoint start) {
        Preconditions.checkParameterNotNull(start, "start");
        NetworkPosition startPos;
        try {
            startPos = networkMap.findNearestLink(start.toXyfPoint(), true);
        } catch (SdkException e) {
            // A failed lookup is reported as no route rather than thrown.
            return null;
        }
        if (startPos == null) {
            return null;
        }
        Link link = networkMap.getNodePosition(startPos.getLinkId());
        XyzfMetricPoint projectedStart = networkMap.getPointOnLink(startPos);
        // A link without a width is priced as width 0.0.
        double width = link.getWidth() == null ? 0.0 : link.getWidth();

        ShortestPathResult best = null;
        if (link.getLinkId().equals(graph.getClosestLink())) {
            List<XyzfMetricPoint> direct = new ArrayList<>();
            direct.add(projectedStart);
            direct.add(graph.getProjectedEndPoint());
            direct.add(graph.getEndPoint());
            double along = Math.abs(projectedStart.toXyzPoint().distanceTo(graph.getProjectedEndPoint().toXyzPoint()));
            best = new ShortestPathResult(direct, linkWeightCalculator.calculate(along, width, link.getType()));
        }
        // The start node is priced by getDistance() and the end node by length minus it; on a 10 m
        // link with distance 3, the calculator receives 3 and 7.
        best = cheaper(best, viaNode(link.getStartNode(), projectedStart,
                linkWeightCalculator.calculate(startPos.getDistance(), width, link.getType())));
        // Escalator links are only left through their start node.
        if (link.getType() != TransportType.ESCALATOR) {
            best = cheaper(best, viaNode(link.getEndNode(), projectedStart,
                    linkWeightCalculator.calculate(link.getLength() - startPos.getDistance(), width, link.getType())));
        }
        if (best == null) {
            return null;
        }
        List<XyzfMetricPoint> points = new ArrayList<>();
        points.add(start);
        points.addAll(best.getPath());
        double toLink = linkWeightCalculator.calculate(start.toXyzPoint().distanceTo(projectedStart.toXyzPoint()), width, link.getType());
        return new ShortestPathResult(points, toLink + best.getWeight());
    }

    private ShortestPathResult viaNode(GraphNode node, XyzfMetricPoint projectedStart, double costToNode) {
        ShortestPathResult rest = graph.buildRoute(node.getNodeId());
        if (rest == null) {
            return null;
        }
        List<XyzfMetricPoint> points = new ArrayList<>();
        points.add(projectedStart);
        points.addAll(rest.getPath());
        return new ShortestPathResult(points, costToNode + rest.getWeight());
    }

    private static ShortestPathResult cheaper(ShortestPathResult a, ShortestPathResult b) {
        if (a == null) {
            return b;
        }
        // On equal weight the earlier candidate wins, so the direct route beats node routes and
        // the start node beats the end node.
        return b == null || a.getWeight() <= b.getWeight() ? a : b;
    }
}
