/*
 * Builds a routing graph that ends at a given point. It takes the network's vertices and edges
 * from a LinkGraph, then adds a vertex at the end point and another at that point's projection
 * onto the nearest link, and joins them to the link's node vertices with weighted edges. The
 * constructor does all of this and then builds a ShortestPathSearch around the end vertex.
 * buildRoute only has to look up the source node's vertex, ask the search for a path, and turn the
 * vertex ids back into positions. The nearest link and the projected point stay available to
 * callers through their accessors.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EndPointGraphBuilder {
    private NetworkMap networkMap;
    private XyzfMetricPoint endPoint;
    private LinkWeightCalculator linkWeightCalculator;
    private LinkGraph graphBuilder;
    private Map<VertexId, Vertex> vertices;
    private Map<StringValue, Edge> edges;
    /**
     * Maps network node ids to graph vertex ids, as supplied by the LinkGraph. attachEndPoint uses
     * it to find the link's end vertices, and buildRoute uses it to find the source vertex.
     */
    private Map<OrderedInt, VertexId> vertexByNodeId;
    /**
     * Created once, at the end of the constructor, after the extra end-point edges exist.
     */
    private ShortestPathSearch router;
    /**
     * Set by attachEndPoint. Its id is the one the router is built around, so every route leads to
     * it.
     */
    private Vertex endVertex;
    /**
     * Null until attachEndPoint sets it. The getter fails rather than return null.
     */
    public LinkId closestLink;
    public XyzfMetricPoint projectedEndPoint;

    /**
     * Return the shortest path from the given node to the end point.
     *
     * @param sourceNodeId The source node.
     * @return The shortest path to the end point, or null if no path is found
     *         or a vertex on it is unknown.
     */
    public final ShortestPathResult buildRoute(OrderedInt sourceNodeId) {
        // A node id that has no graph vertex yields null before any search runs.
        VertexId vertexId = vertexByNodeId.get(sourceNodeId);
        if (vertexId == null) {
            return null;
        }
        DijkstraResult dijkstraResult = router.getPath(vertexId);
        if (dijkstraResult == null) {
            return null;
        }
        List<XyzfMetricPoint> positions = new ArrayList<>();
        // Converts the path to positions in path order. One missing vertex, or one vertex without
        // a position, discards the whole route instead of returning part of it.
        for (VertexId pathVertexId : dijkstraResult.getPath()) {
            Vertex vertex = this.vertices.get(pathVertexId);
            XyzfMetricPoint position;
            if (vertex == null) {
                position = null;
            } else {
                position = vertex.getPosition();
            }
            if (position == null) {
                return null;
            }
            positions.add(position);
        }
        return new ShortestPathResult(positions, dijkstraResult.getWeight());
    }

    public final XyzfMetricPoint getEndPoint() {
        return this.endPoint;
    }

    /**
     * Reads the public field, which can also be written directly. It fails through Preconditions
     * instead of returning null.
     */
    public final LinkId getClosestLink() {
        LinkId closestLink = this.closestLink;
        if (closestLink == null) {
            Preconditions.throwUninitializedProperty("closestLinkToEndLocation");
        }

        return closestLink;
    }

    public final void setClosestLink(LinkId closestLink) {
        // Null is rejected, so after this call the getter cannot fail.
        Preconditions.checkParameterNotNull(closestLink, "<set-?>");
        this.closestLink = closestLink;
    }

    public final XyzfMetricPoint getProjectedEndPoint() {
        XyzfMetricPoint projectedEndPoint = this.projectedEndPoint;
        if (projectedEndPoint == null) {
            Preconditions.throwUninitializedProperty("projectedEndPoint");
        }

        return projectedEndPoint;
    }

    public final void setProjectedEndPoint(XyzfMetricPoint projectedEndPoint) {
        Preconditions.checkParameterNotNull(projectedEndPoint, "<set-?>");
        this.projectedEndPoint = projectedEndPoint;
    }

    /**
     * Adds the end point and its projection onto the closest link to the graph,
     * connecting the projection to the link's end nodes.
     */
    private final void attachEndPoint(XyzfMetricPoint endPoint) throws SdkException {
        int INDEX__NETWORK_ECDH = 0;

        // Finds the nearest link to the end point. The result gives the link id and the distance
        // along the link used for the node edges below.
        NetworkPosition nPoint  = networkMap.findNearestLink(endPoint.toXyfPoint(), true);
        Preconditions.checkExpressionNotNull(nPoint, "networkMap.xyfMetricPoin\u2026etPos(endPoint.xyf, true)");
        Link link = networkMap.getNodePosition(nPoint.getLinkId());
        Preconditions.checkExpressionNotNull(link, "networkMap.getLink(netPo\u2026jectedEndLocation.linkId)");
        LinkId linkId = link.getLinkId();
        Preconditions.checkExpressionNotNull(linkId, "link.linkId");
        // Records the closest link before any vertex or edge is added.
        this.setClosestLink(linkId);

        XyzfMetricPoint projectedPoint = networkMap.getPointOnLink(nPoint);
        Preconditions.checkExpressionNotNull(projectedPoint, "networkMap.NetPos2XyzfMe\u2026sForProjectedEndLocation)");
        this.setProjectedEndPoint(projectedPoint);
        Map endVertexMap = this.vertices;
        // The end vertex gets suffix 0 and the projected vertex suffix 1, so the two extra
        // vertices have distinct keys.
        VertexId endId = new VertexId("ExtraEndVertex" + INDEX__NETWORK_ECDH);
        Vertex endVertex = new Vertex(endId, endPoint);
        this.endVertex = endVertex;
        VertexId endVertexId = endVertex.getVertexId();
        Vertex storedEndVertex = this.endVertex;
        if (storedEndVertex == null) {
            Preconditions.throwUninitializedProperty("endVertex");
        }

        endVertexMap.put(endVertexId, storedEndVertex);
        final Map projectedVertexMap = this.vertices;
        VertexId projectedId = new VertexId("ExtraEndVertex" + (INDEX__NETWORK_ECDH+1));
        XyzfMetricPoint projectedPosition = this.getProjectedEndPoint();
        Vertex projectedVertex = new Vertex(projectedId, projectedPosition);
        projectedVertexMap.put(projectedVertex.getVertexId(), projectedVertex);
        // The distance uses only X and Z, so a height difference adds nothing. For example, an end
        // point at X 10, Z 4 projected to X 7, Z 0 gives sqrt(9 + 16) = 5.
        double x =  endPoint.getX()- getProjectedEndPoint().getX();
        double z =  endPoint.getZ() - this.getProjectedEndPoint().getZ();
        // Connects the projected vertex to the end vertex. The weight comes from the calculator
        // using that horizontal distance plus the link's width and type.
        Edge edge = new Edge(new StringValue("ExtraEndEdge" + INDEX__NETWORK_ECDH), projectedVertex.getVertexId(),  this.endVertex.getVertexId(), this.linkWeightCalculator.calculate(Math.sqrt(x * x + z * z), link.getWidth().doubleValue(), link.getType()));
        edges.put(edge.getKey(), edge);
        // If the link's start node has no vertex, the method stops here. The projection is then
        // tied only to the end vertex, and the end node is never tried.
        VertexId vertexToLeftTurningId = this.vertexByNodeId.get((Object)link.getStartNode().getNodeId());
        if (vertexToLeftTurningId ==  null ) {
            return;
        } else {
            // The distance along the link from its start node to the projection weights the
            // start-node edge.
            double firstVertexDistance = nPoint.getDistance();
            Edge leftEdge = new Edge(new StringValue("ExtraEndEdge" + (INDEX__NETWORK_ECDH+1)), vertexToLeftTurningId, projectedVertex.getVertexId(), this.linkWeightCalculator.calculate(firstVertexDistance, link.getWidth().doubleValue(), link.getType()));
            edges.put(leftEdge.getKey(), leftEdge);
            // escalators are only connected from their start node
            if (link.getType() != TransportType.ESCALATOR) {
                VertexId vertexToRightTurningId = this.vertexByNodeId.get((Object)link.getEndNode().getNodeId());
                if (vertexToRightTurningId == null) {
                    return;
                } else {
                    // The end-node edge gets the rest of the link. For a link of length 20 with
                    // the projection 6 along it, this is 20 - 6 = 14.
                    double toRight = link.getLength() - nPoint.getDistance();
                    Edge rightEdge = new Edge(new StringValue("ExtraEndEdge" + (INDEX__NETWORK_ECDH+2)), vertexToRightTurningId, projectedVertex.getVertexId(), this.linkWeightCalculator.calculate(toRight, link.getWidth().doubleValue(), link.getType()));
                    edges.put(rightEdge.getKey(), rightEdge);
                }
            }
        }
    }

    /**
     * Order matters here. The graph maps must be loaded before attachEndPoint adds to them, and
     * endVertex must be set before the router is built.
     */
    public EndPointGraphBuilder(NetworkMap networkMap, XyzfMetricPoint endPoint, LinkWeightCalculator linkWeightCalculator) throws SdkException {
        Preconditions.checkParameterNotNull(networkMap, "networkMap");
        Preconditions.checkParameterNotNull(endPoint, "endPoint");
        Preconditions.checkParameterNotNull(linkWeightCalculator, "linkWeightCalculator");
        this.networkMap = networkMap;
        this.endPoint = endPoint;
        this.linkWeightCalculator = linkWeightCalculator;
        this.graphBuilder = new LinkGraph(networkMap, linkWeightCalculator);
        this.vertices = (Map)(new LinkedHashMap());
        this.edges = (Map)(new LinkedHashMap());
        this.vertexByNodeId = (Map)(new LinkedHashMap());
        // These replace the empty maps created just above with the LinkGraph's own maps.
        this.vertices = this.graphBuilder.getVertices();
        this.edges = this.graphBuilder.getEdges();
        this.vertexByNodeId = this.graphBuilder.getVertexIdByNode();
        this.attachEndPoint(this.endPoint);
        // The edge list is taken after attachEndPoint, so the three extra edges reach the router.
        // Taking it earlier would leave the end vertex unreachable.
        List edgesAsList = CollectionUtils.toList(this.edges.values());
        Vertex endVertex = this.endVertex;
        if (endVertex == null) {
            Preconditions.throwUninitializedProperty("endVertex");
        }

        VertexId endVertexId = endVertex.getVertexId();
        // The search is built once around the end vertex id, and each buildRoute call supplies
        // only the source vertex.
        this.router = new ShortestPathSearch(edgesAsList, endVertexId, false, 0.0D, 12, null);
    }
}
