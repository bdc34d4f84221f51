/*
 * A bias model that estimates a single residual bias between expected and measured radio levels,
 * applies it to get biased levels, and scores those with the supplied likelihood model. Both steps
 * go through the shared bias calculator with three fixed operations: a greater-than test for which
 * residuals count, plus max and subtraction for forming the biased levels. The reset, finish and
 * prepare hooks do nothing, so the object keeps no state between calls.
 */
package com.sellaren.ips.internal.obfuscated;

public final class RelativeResidualBiasModel implements ParticleUpdater {
   public static final RelativeResidualBiasModel INSTANCE = new RelativeResidualBiasModel();
   private static final String NAME = "RadioBiasModelRelativeResidual";
   private static final TriFunction<Double, Double, Double, Boolean> exceedsOp;
   private static final Block<Double, Double, Double> maxOp;
   private static final Block<Double, Double, Double> subtractOp;

   @Override
   public void reset() {
   }

   @Override
   public void finish() {
   }

   @Override
   public void prepare(int count) {
   }

   @Override
   public double computeLikelihood(PositionHolder positionEstimate, RadioLikelihoodModel radioLikelihoodModel, double[] expectedLevels, double[] levels, double threshold, double likelihoodParameter, boolean flag) {
      Preconditions.checkNotNullParameter(radioLikelihoodModel, "radioLikelihoodModel");
      Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
      Preconditions.checkNotNullParameter(levels, "levels");
      // The bias must be computed first, because biasedLevels takes it as input.
      double bias = this.residualBias(expectedLevels, levels, threshold);
      double[] biased = this.biasedLevels(bias, expectedLevels, levels, threshold);
      return radioLikelihoodModel.likelihood(biased, likelihoodParameter);
   }

   public final double residualBias(double[] expectedLevels, double[] levels, double threshold) {
      Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
      Preconditions.checkNotNullParameter(levels, "levels");
      RadioBiasCalculator calculator = RadioBiasCalculator.INSTANCE;
      // GreaterThan compares its first and third arguments, so the calculator's middle argument
      // has no effect on this test.
      return calculator.residualBias(expectedLevels, levels, threshold, exceedsOp);
   }

   public final double[] biasedLevels(double bias, double[] expectedLevels, double[] levels, double threshold) {
      Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
      Preconditions.checkNotNullParameter(levels, "levels");
      RadioBiasCalculator calculator = RadioBiasCalculator.INSTANCE;
      // The mask 2 marks the offset as defaulted, so the calculator's own default offset applies.
      return RadioBiasCalculator.biasedLevels$default(calculator, bias, 0.0D, expectedLevels, levels, threshold, maxOp, subtractOp, 2, (Object)null);
   }

   public final double[] biasedLevels(double bias, double offset, double[] expectedLevels, double[] levels, double threshold) {
      Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
      Preconditions.checkNotNullParameter(levels, "levels");
      // This overload is for callers that need an explicit offset.
      return RadioBiasCalculator.INSTANCE.biasedLevels(bias, offset, expectedLevels, levels, threshold, maxOp, subtractOp);
   }

   private RelativeResidualBiasModel() {
   }

   static {
      exceedsOp = GreaterThan.INSTANCE;
      maxOp = Max.INSTANCE;
      subtractOp = Subtract.INSTANCE;
   }
}
