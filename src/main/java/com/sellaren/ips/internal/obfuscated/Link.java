/*
 * Joins a raw network link to its resolved start and end graph nodes after checking that their ids
 * match, and derives its geometry from the nodes' points. Heading and floor crossing are computed
 * once in the constructor; length, planar distance and height difference are recomputed on each
 * call. The half-based helpers treat a distance as measured from the start node, and use it to
 * pick the nearer end or to fold the distance back toward whichever end is closer.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;
import java.util.TreeSet;

public class Link extends NetworkLink {
   private final GraphNode startNode;
   private final GraphNode endNode;
   private final double heading;
   public final boolean crossesFloors;

   /**
    * Throws SdkException when either node's id differs from the link's own start or end
    * node id.
    */
   public Link(NetworkLink rawLink, GraphNode startNode, GraphNode endNode) throws SdkException {
      super(rawLink);
      if (!startNode.getId().equals(this.getStartNodeId())) {
         throw new SdkException("Inconsistent node id!");
      } else if (!endNode.getId().equals(this.getEndNodeId())) {
         throw new SdkException("Inconsistent node id!");
      } else {
         this.startNode = startNode;
         this.endNode = endNode;
         // These run only after both nodes are assigned, because each one reads the node points.
         this.heading = this.computeHeading();
         this.crossesFloors = this.isCrossingFloors();
      }
   }

   public boolean isInFirstHalf(double distance) {
      // This is the same as distance < length / 2. For length 10, a distance of 4 is in the first
      // half, while 5, the midpoint, counts toward the end node.
      return distance < this.getLength() - distance;
   }

   public double toFirstHalfOffset(double distance) {
      // For length 10, a distance of 7 gives 3, the distance to the end node.
      return this.isInFirstHalf(distance) ? distance : this.getLength() - distance;
   }

   private boolean isCrossingFloors() {
      return !this.startNode.getPoint().getFloorNr().equals(this.endNode.getPoint().getFloorNr());
   }

   private double computeHeading() {
      XyzPoint start = this.startNode.getPoint().toXyzPoint();
      XyzPoint end = this.endNode.getPoint().toXyzPoint();
      return start.headingTo(end);
   }

   public double headingFrom(OrderedInt nodeId) {
      // From the start node this is the stored heading, from the end node it is heading + pi, the
      // reverse direction, and for any other node it is 0.0.
      return nodeId.equals(this.startNode.getId()) ? this.getHeading() : (nodeId.equals(this.endNode.getId()) ? this.getHeading() + 3.141592653589793D : 0.0D);
   }

   public GraphNode nodeAt(double dist) {
      return this.isInFirstHalf(dist) ? this.startNode : this.endNode;
   }

   public int directionSign() {
      // The result follows the sign of the z change from start to end: rising gives 1, falling
      // gives -1 and level gives 0.
      double hDiff = this.getHeightDifference();
      if (hDiff > 0.0D) {
         return 1;
      } else {
         return hDiff < 0.0D ? -1 : 0;
      }
   }

   public Set<LinkId> getLinkIds() {
      // The TreeSet sorts the ids, and an id listed on both nodes appears once.
      Set<LinkId> linkIds = new TreeSet<>();
      linkIds.addAll(this.startNode.getLinkIds());
      linkIds.addAll(this.endNode.getLinkIds());
      return linkIds;
   }

   public GraphNode getEndNode() {
      return this.endNode;
   }

   public XyzfMetricPoint getEndPoint() {
      return this.endNode.getPoint();
   }

   public double getHeading() {
      return this.heading;
   }

   public double getPlanarDistance() {
      // This uses the metric points' own distanceTo, while getLength measures between their
      // XyzPoint forms.
      return this.startNode.getPoint().distanceTo(this.endNode.getPoint());
   }

   public double getLength() {
      return this.startNode.getPoint().toXyzPoint().distanceTo(this.endNode.getPoint().toXyzPoint());
   }

   public GraphNode getStartNode() {
      return this.startNode;
   }

   public XyzfMetricPoint getStartPoint() {
      return this.startNode.getPoint();
   }

   public double getHeightDifference() {
      return this.endNode.getPoint().getZ() - this.startNode.getPoint().getZ();
   }

   @Override
   public String toString() {
      return "Link: [core=" + super.toString() + ", length = " + this.getLength() + ", heading = " + this.getHeading() + "]";
   }
}
