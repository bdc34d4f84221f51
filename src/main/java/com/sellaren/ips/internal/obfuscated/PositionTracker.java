/*
 * Moves a NetworkPosition along the navigation network by one step. removeWeight takes a direction
 * sign from the link length and step size, and shiftPosition then applies a random offset along
 * the current link. That offset is scaled by link width, the lateral scale and turn damping, and
 * it may move the position onto the next link. advance then keeps connecting the position to
 * following links while it still resolves to a node. An SdkException during this is not rethrown;
 * it sets flags on the position instead.
 */
package com.sellaren.ips.internal.obfuscated;

public class PositionTracker implements ProbabilityUpdater {
   private NavigationNetwork networkMap;
   private final Parameters para;

   protected final NavigationNetwork getNetworkMap() {
      return this.networkMap;
   }

   @Override
   public void addWeight(NetworkPosition netPos, double stepSize) {
      // addWeight only checks its argument and changes nothing.
      Preconditions.checkParameterIsNotNull(netPos, "netPos");
   }

   @Override
   public void removeWeight(NetworkPosition netPos, double stepSize) {
      Preconditions.checkParameterIsNotNull(netPos, "netPos");
      // The sign from directionSign sets the direction of both the lateral shift and the advance.
      int sign = NetworkMap.directionSign(this.networkMap.getLinkLength(netPos), stepSize);
      this.shiftPosition(netPos, stepSize, sign, false);
   }

   protected final void shiftPosition(NetworkPosition netPos, double stepSize, int sign, boolean instant) {
      Preconditions.checkParameterIsNotNull(netPos, "netPos");

      try {
         LinkId currentLinkId = netPos.getLinkId();
         Preconditions.checkExpressionValueIsNotNull(currentLinkId, "netPos.linkId");
         Link currentLink = this.networkMap.getNodePosition(currentLinkId);
         // The starting node is whichever end of the current link is nearer to the position's
         // distance.
         OrderedInt fromNodeId = currentLink.nodeAt(netPos.getDistance()).getId();
         NavigationNetwork map = this.networkMap;
         Preconditions.checkExpressionValueIsNotNull(fromNodeId, "nodeId");
         boolean linkChoiceRestricted = this.para.isLinkChoiceRestricted();
         LinkId linkId = netPos.getLinkId();
         Preconditions.checkExpressionValueIsNotNull(linkId, "netPos.linkId");
         Link link = map.resolvePosition(fromNodeId, stepSize, this.para, linkChoiceRestricted, linkId, this.para.getLinkChoiceSetting());
         // Damp the shift by the turn angle between the current and the next link.
         double turnFactor = this.para.isTurnDampingEnabled() ? Math.cos(Math.min(1.5707963267948966D, MathUtils.angularDifference(currentLink.headingFrom(fromNodeId), link.headingFrom(fromNodeId)))) : 1.0D;
         double random = RandomUtil.nextDouble();
         Number width = link.getWidth();
         Preconditions.checkExpressionValueIsNotNull(width, "link.width");
         // For example, random 0.5, width 2.0, scale 1.0 and factor 0.5 give an offset of 0.5,
         // which is added or subtracted according to sign.
         double v = random * width.doubleValue() * this.para.getLateralShiftScale() * turnFactor;
         double newDist = netPos.getDistance() + sign * v;
         NetworkPosition newPos = new NetworkPosition(netPos.getLinkId(), newDist);
         OrderedInt newNodeId = this.networkMap.getLinkNode(newPos);
         // The shifted position is adopted only if it still resolves to the same node it started
         // from. In that case it is connected to the chosen link and copied into netPos; otherwise
         // netPos keeps its link and distance.
         if (newNodeId != null && Preconditions.areEqual(fromNodeId, newNodeId)) {
            NavigationNetwork targetMap = this.networkMap;
            LinkId newLinkId = link.getLinkId();
            Preconditions.checkExpressionValueIsNotNull(newLinkId, "link.linkId");
            targetMap.connectLink(newPos, newLinkId, instant, this.para.getLinkUpdateSetting());
            netPos.setDistance(newPos.getDistance());
            netPos.setLinkId(newPos.getLinkId());
         }

         // advance runs whether or not the shift was adopted.
         this.advance(netPos, stepSize, sign);
      } catch (SdkException e) {
         // Any SdkException from a lookup here or from advance ends up here, and netPos may
         // already hold an adopted shift when it arrives.
         this.networkMap.setLinkFlags(netPos, true, this.para.getLinkUpdateSetting());
      }

   }

   protected final void advance(NetworkPosition netPos, double stepSize, int sign) throws SdkException {
      Preconditions.checkParameterIsNotNull(netPos, "netPos");

      // The loop ends only when getLinkNode returns null for the updated position. Each pass
      // resolves a link from the current node and connects netPos to it without the instant flag,
      // and an SdkException leaves the loop by propagating to the caller.
      while(true) {
         OrderedInt fromNodeId = this.networkMap.getLinkNode(netPos);
         if (fromNodeId == null) {
            return;
         }

         boolean linkChoiceRestricted = this.para.isLinkChoiceRestricted();
         LinkId linkId = netPos.getLinkId();
         Preconditions.checkExpressionValueIsNotNull(linkId, "netPos.linkId");
         Link link = this.networkMap.resolvePosition(fromNodeId, stepSize, this.para, linkChoiceRestricted, linkId, this.para.getLinkChoiceSetting());
         NavigationNetwork map = this.networkMap;
         LinkId nextLinkId = link.getLinkId();
         Preconditions.checkExpressionValueIsNotNull(nextLinkId, "link.linkId");
         map.connectLink(netPos, nextLinkId, false, this.para.getLinkUpdateSetting());
      }
   }

   public PositionTracker(NavigationNetwork networkMap, Parameters para) {
      Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
      Preconditions.checkParameterIsNotNull(para, "para");
      this.networkMap = networkMap;
      this.para = para;
   }
}
