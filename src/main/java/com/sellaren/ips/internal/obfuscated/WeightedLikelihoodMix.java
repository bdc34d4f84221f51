/*
 * Combines weighted likelihood functions by taking, at each x, the largest weighted value.
 * Components are kept in two parallel lists that are only ever filled together through
 * addLikelihood.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class WeightedLikelihoodMix implements DoubleTransform {
   private final List likelihoods = new ArrayList();
   private final List weights = new ArrayList();

   @Override
   public double apply(double x) {
      int count = this.likelihoods.size();
      int index = 0;

      double result;
      // result starts at 0, so an empty mix returns 0 and negative products never win. Example:
      // weights 0.5 and 1 with likelihoods 0.8 and 0.3 give max(0.4, 0.3) = 0.4.
      for(result = 0.0D; index < count; ++index) {
         GaussianFunction likelihood = (GaussianFunction)this.likelihoods.get(index);
         double weight = ((Number)this.weights.get(index)).doubleValue();
         result = Math.max(result, weight * likelihood.apply(x));
      }

      return result;
   }

   public final WeightedLikelihoodMix addLikelihood(GaussianFunction likelihood, double weight) {
      RuntimeChecks.checkParameterNotNull(likelihood, "likelihood");
      this.likelihoods.add(likelihood);
      this.weights.add(weight);
      return this;
   }

   public final WeightedLikelihoodMix addLikelihoodPair(GaussianFunction likelihood, double weight) {
      RuntimeChecks.checkParameterNotNull(likelihood, "likelihood");
      this.addLikelihood(likelihood, weight);
      // Adds the mirrored function with the same weight, so a pair counts as two entries in both
      // lists.
      this.addLikelihood(likelihood.getMirrored(), weight);
      return this;
   }
}
