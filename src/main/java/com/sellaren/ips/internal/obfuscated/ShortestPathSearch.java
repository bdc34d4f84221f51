/*
 * Answers shortest-path queries toward one fixed destination. The constructor indexes edges by
 * target id and seeds the destination at distance 0. runSearch settles the closest frontier vertex
 * each round and relaxes the edges leading into it, recording each reached vertex's next hop
 * toward the destination. getPath walks those hops from a source, searching further only when the
 * source is not settled yet, and returns null when it stays unreached.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Dijkstra search rooted at the destination. Distances grow from it along each edge's
 * direction reversed (edges point the way of travel), and settled vertices are kept between
 * getPath calls.
 */
public final class ShortestPathSearch {
    /**
     * Vertices whose distance is final; the set only grows and is never cleared.
     */
    private final Set<String> settledVertices;
    /**
     * Upper bound on recorded distances; vertices farther than this stay unreached.
     */
    private final double maxCost;
    /**
     * Best known cost from each vertex to the destination.
     */
    private final Map<String, Double> distances;
    /**
     * Reached but unsettled vertices, scanned in full to pick the next one.
     */
    private final Set<String> frontier;
    /**
     * Edges keyed by their target id, not their source.
     */
    private final Map<String, List<Edge>> outgoingEdges;
    /**
     * Maps a vertex to the next vertex on its path to the destination; the destination has no
     * entry.
     */
    private final Map<String, String> predecessors;

    public ShortestPathSearch(List<Edge> edges, VertexId destination, boolean calculateAllForSourceId, double maxCost) {
        Preconditions.checkNotNullParameter(edges, "edges");
        Preconditions.checkNotNullParameter(destination, "destination");

        this.maxCost = maxCost;
        settledVertices = new LinkedHashSet<>();
        frontier = new LinkedHashSet<>();
        predecessors = new LinkedHashMap<>();
        distances = new LinkedHashMap<>();
        outgoingEdges = new LinkedHashMap<>();
        // Cost 0 makes the destination the first vertex settled.
        distances.put(destination.getId(), 0.0);
        frontier.add(destination.getId());

        // Groups edges by target id, the end the search reaches first. Insertion order is kept, so
        // iteration stays deterministic.
        for (Edge edge : edges) {
            String sourceId = edge.getTarget().getId();
            List<Edge> edgesForId = outgoingEdges.get(sourceId);
            if (edgesForId == null) {
                edgesForId = new ArrayList<>();
            }
            edgesForId.add(edge);
            outgoingEdges.put(sourceId, edgesForId);
        }

        // When set, the search runs until the frontier is empty, so every vertex within maxCost is
        // settled up front and getPath never searches.
        if (calculateAllForSourceId) {
            runSearch(null);
        }
    }

    public ShortestPathSearch(List list, VertexId destination, boolean calculateAllForSourceId, double maxCost, int mask, DefaultConstructorMarker marker) {
        // A set bit in mask marks an omitted argument: 4 forces calculateAllForSourceId to false
        // and 8 sets maxCost to positive infinity. For example, mask 12 gives false with no cost
        // limit.
        this(list, destination, (mask & 4) != 0 ? false : calculateAllForSourceId, (mask & 8) != 0 ? Double.POSITIVE_INFINITY : maxCost);
    }

    /**
     * Linear scan for the smallest distance. The strict comparison keeps the earliest inserted
     * vertex on ties. An empty set gives null, which runSearch avoids by checking the size first.
     */
    private final String closestVertex(Set<String> vertices) {
        String minId = null;
        for (String vertexId : vertices) {
            if (minId == null || distanceTo(vertexId) < distanceTo(minId)) {
                minId = vertexId;
            }
        }
        return minId;
    }

    public final DijkstraResult getPath(VertexId sourceId) {
        Preconditions.checkNotNullParameter(sourceId, "startVertex");
        // The frontier and settled set persist, so a later call continues where the earlier search
        // stopped.
        if (!settledVertices.contains(sourceId.getId())) {
            runSearch(sourceId);
        }

        // The source is still unsettled only if the frontier emptied first, meaning it is
        // unreachable within maxCost.
        if (!settledVertices.contains(sourceId.getId())) {
            return null;
        }

        List<VertexId> vertices = new ArrayList<>();

        String currentId = sourceId.getId();
        // Among settled vertices only the destination lacks a predecessor, so asking for the
        // destination itself returns null.
        if (predecessors.get(currentId) == null) {
            return null;
        }

        Preconditions.checkNotNull(currentId);
        VertexId currentVertexId = new VertexId(currentId);
        vertices.add(currentVertexId);
        // With edges A→B cost 2 and B→D cost 3 and destination D: settling D records B at 3, and
        // settling B records A at 5. getPath(A) therefore lists A, B, D with distance 5.
        while (predecessors.get(currentId) != null) {
            currentId = predecessors.get(currentId);
            Preconditions.checkNotNull(currentId);
            vertices.add(new VertexId(currentId));
        }

        Double distance = distances.get(sourceId.getId());
        if (distance == null) {
            return null;
        }

        double distanceValue = distance;
        return new DijkstraResult(vertices, distanceValue);
    }

    private final void runSearch(VertexId endvertex) {
        // When a target is given, the loop stops once it is settled and keeps the remaining
        // frontier for later calls.
        while (frontier.size() > 0) {
            String currentId = closestVertex(frontier);
            // The vertex is settled before relaxing, so an edge whose source is this same vertex
            // is filtered out.
            settledVertices.add(currentId);
            frontier.remove(currentId);
            relaxEdges(currentId);
            if (endvertex != null && settledVertices.contains(endvertex.getId())) {
                break;
            }
        }
    }

    private final List<Edge> unsettledEdgesFrom(String vertexId) {
        List<Edge> unsettledEdges = new ArrayList<>();
        List<Edge> list = outgoingEdges.get(vertexId);
        if (list != null) {
            for (Edge edge : list) {
                // For edges grouped under a target, the far end checked is the edge's source.
                if (!isSettled(edge.getSource().getId())) {
                    unsettledEdges.add(edge);
                }
            }
        }

        return unsettledEdges;
    }

    private final void relaxEdges(String vertexId) {
        for (Edge adjacentEdge : unsettledEdgesFrom(vertexId)) {
            String targetId = adjacentEdge.getSource().getId();
            double currentCostToVertex = distanceTo(vertexId);
            double currentCostToTarget = distanceTo(targetId);
            double costToTarget = adjacentEdge.getCost() + currentCostToVertex;
            // Updates only on a strict improvement that stays within maxCost. In the A, B, D
            // example with maxCost 4, the cost 5 for A is dropped and A stays unreached.
            if (currentCostToTarget > costToTarget && costToTarget <= maxCost) {
                distances.put(targetId, costToTarget);
                predecessors.put(targetId, vertexId);
                frontier.add(targetId);
            }
        }
    }

    private final double distanceTo(String vertexId) {
        Double distance = distances.get(vertexId);
        // Unknown vertices read as Double.MAX_VALUE, so any recorded cost beats them; negative
        // stored values are clamped to 0.
        if (distance == null) {
            return Double.MAX_VALUE;
        }
        return Math.max(0.0, distance);
    }

    // Visit only unsettled nodes
    private final boolean isSettled(String vertexId) {
        return settledVertices.contains(vertexId);
    }
}
