/*
 * Weights a particle by how closely a step's heading matches the heading of the network link the
 * particle is on. A link that crosses floors gets weight zero when floor changes are not allowed.
 * Otherwise a Gaussian weight of the heading difference applies, scaled by a distance factor when
 * the network returns a link value.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ParticleWeighter implements Stepper {
   private final NavigationNetwork networkMap;
   private final Parameters parameters;

   public ParticleWeighter(final NavigationNetwork networkMap, final Parameters para) {
      super();
      Preconditions.checkNotNull(networkMap, "networkMap");
      Preconditions.checkNotNull(para, "para");
      this.networkMap = networkMap;
      this.parameters = para;
   }

   @Override
   public void update(DoubleValueHolder particle, Step step) {
      Preconditions.checkNotNull(particle, "particle");
      Preconditions.checkNotNull(step, "step");
      NetworkPosition p = particle.getPosition();
      NavigationNetwork networkMap = this.networkMap;
      LinkId linkId = p.getLinkId();
      Preconditions.checkValueNotNull(linkId, "p.linkId");
      Link link = networkMap.getNodePosition(linkId);
      double weight;
      if (link.crossesFloors && !this.parameters.isFloorChangeAllowed()) {
         weight = 0.0D;
      } else {
         double headingDifference = MathUtils.wrappedAbsolute(WeightMath.weightStep(step, this.networkMap, particle).getHeading() - link.getHeading(), Math.PI);
         weight = WeightMath.gaussianWeightOf(headingDifference, this.parameters);
         Double linkValue = this.networkMap.getLinkValue(p, this.parameters.getDistanceLimit());
         if (linkValue != null) {
            double minFactor = this.parameters.getMinFactor();
            double distanceLimit = this.parameters.getDistanceLimit();
            // The factor simplifies to minFactor + (1 - minFactor) * linkValue / distanceLimit.
            // With minFactor 0.2, distanceLimit 10 and linkValue 5 it is 0.2 + 0.8 * 0.5 = 0.6. A
            // linkValue of 0 leaves only minFactor, and a linkValue equal to distanceLimit gives
            // 1.
            weight *= ((double)1 - minFactor) * ((double)1 - (distanceLimit - linkValue) / distanceLimit) + minFactor;
         }
      }

      particle.setValue(weight);
   }
}
