/*
 * Builds a directed, weighted graph from a network map's links, once, in the constructor. Each
 * link's start and end nodes become vertices, named "Vertex" plus the node id, added the first
 * time their id is looked up and not found, and indexed by node id. Each link becomes one or two
 * edges whose weight comes from the calculator. The getters return the live maps, which keep
 * insertion order.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGraph {
   /**
    * A vertex is added only when the lookup for its id returns nothing, so a node shared by
    * several links keeps the position from the first link that named it.
    */
   private final Map<VertexId, Vertex> vertices;
   /**
    * Edge ids are "Edge" plus the link id plus 'A' for start-to-end or 'B' for end-to-start; for
    * example link 12 yields Edge12A and Edge12B.
    */
   private final Map<StringValue, Edge> edges;
   private final Map<OrderedInt, VertexId> vertexIdByNode;
   private NetworkMap networkMap;
   private LinkWeightCalculator linkWeightCalculator;

   public final Map<StringValue, Edge> getEdges() {
      return this.edges;
   }

   public final Map<OrderedInt, VertexId> getVertexIdByNode() {
      return this.vertexIdByNode;
   }

   public final Map<VertexId, Vertex> getVertices() {
      return this.vertices;
   }

   public LinkGraph(NetworkMap networkMap, LinkWeightCalculator linkWeightCalculator) {
      Preconditions.checkNotNullParameter(networkMap, "networkMap");
      Preconditions.checkNotNullParameter(linkWeightCalculator, "linkWeightCalculator");
      this.networkMap = networkMap;
      this.linkWeightCalculator = linkWeightCalculator;
      this.vertices = new LinkedHashMap<>();
      this.edges = new LinkedHashMap<>();
      this.vertexIdByNode = new LinkedHashMap<>();
      // Must run after the three maps are created, since it fills them; no other shown code calls
      // it, so the graph reflects the map only as it was at construction.
      this.buildGraph();
   }

   // Adds a vertex per link end node and an edge per link direction; escalators get only the forward edge.
   private final void buildGraph() {
      Iterator iterator = this.networkMap.getLinkIds().iterator();

      while(iterator.hasNext()) {
         LinkId linkId = (LinkId)iterator.next();
         // The value returned here is used as the Link for this id and must be non-null.
         Link internalLink = this.networkMap.getNodePosition(linkId);
         Preconditions.checkNotNullExpressionValue(internalLink, "networkMap.getLink(linkId)");
         String startVertexName = (new StringBuilder()).append("Vertex").append(internalLink.getStartNode().getNodeId().getValue()).toString();
         VertexId startVertexId = new VertexId(startVertexName);
         if(this.vertices.get(startVertexId) == null) {
            XyzfMetricPoint startPosition = internalLink.getStartNode().getPosition();
            Preconditions.checkNotNullExpressionValue(startPosition, "link.startNode.position");
            Vertex startVertex = new Vertex(startVertexId, startPosition);
            this.vertices.put(startVertexId, startVertex);
            OrderedInt startNodeId = internalLink.getStartNode().getNodeId();
            Preconditions.checkNotNullExpressionValue(startNodeId, "link.startNode.nodeId");
            this.vertexIdByNode.put(startNodeId, startVertexId);
         }

         String endVertexName = (new StringBuilder()).append("Vertex").append(internalLink.getEndNode().getNodeId().getValue()).toString();
         VertexId endVertexId = new VertexId(endVertexName);
         if(this.vertices.get(endVertexId) == null) {
            XyzfMetricPoint endPosition = internalLink.getEndNode().getPosition();
            Preconditions.checkNotNullExpressionValue(endPosition, "link.endNode.position");
            Vertex endVertex = new Vertex(endVertexId, endPosition);
            this.vertices.put(endVertexId, endVertex);
            OrderedInt endNodeId = internalLink.getEndNode().getNodeId();
            Preconditions.checkNotNullExpressionValue(endNodeId, "link.endNode.nodeId");
            this.vertexIdByNode.put(endNodeId, endVertexId);
         }

         // A single weight is computed per link and shared by both of its directions.
         double linkWeight = this.linkWeightCalculator.calculateWeight(internalLink);
         String firstEdgeName = (new StringBuilder()).append("Edge").append(internalLink.getLinkId().getValue()).append('A').toString();
         StringValue firstEdgeId = new StringValue(firstEdgeName);
         Edge firstEdge = new Edge(firstEdgeId, startVertexId, endVertexId, linkWeight);
         this.edges.put(firstEdgeId, firstEdge);
         if(internalLink.getType() != TransportType.ESCALATOR) {
            String secondEdgeName = (new StringBuilder()).append("Edge").append(internalLink.getLinkId().getValue()).append('B').toString();
            StringValue secondEdgeId = new StringValue(secondEdgeName);
            // The reverse edge swaps the endpoints but keeps the same weight, so a two-way link
            // costs the same in either direction.
            Edge secondEdge = new Edge(secondEdgeId, endVertexId, startVertexId, linkWeight);
            this.edges.put(secondEdgeId, secondEdge);
         }
      }

   }
}
