/*
 * Keeps a radio signal bias estimate on each particle and scores the particle against a scan with
 * it. computeLikelihood first runs a one-dimensional Kalman update of the particle's bias mean and
 * variance from the residual bias between expected and measured levels. It then corrects the
 * levels with the new mean and passes them to the RadioLikelihoodModel. As the state lives on the
 * particles, reset, prepare and finish have nothing to do.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecursiveResidualBiasModel
  implements ParticleUpdater
{

  private final double priorWeight;
  private final double biasSmoothing;

  @Override
  public double computeLikelihood(PositionHolder particle, RadioLikelihoodModel radioLikelihoodModel, double[] expectedLevels, double[] levels, double transmitDbm, double mapMatchingWeight, boolean haveCorrection)
  {
    Preconditions.checkParameterNotNull(radioLikelihoodModel, "radioLikelihoodModel");
    Preconditions.checkParameterNotNull(expectedLevels, "expectedLevels");
    Preconditions.checkParameterNotNull(levels, "levels");
    Preconditions.checkNotNull(particle);

    // Anything that is not a Particle is rejected with IllegalArgumentException before the cast
    // below.
    requireParticle(particle);
    Particle particleWithPositionAndBias;
    particleWithPositionAndBias = (Particle)particle;
    this.updateBias(particleWithPositionAndBias, expectedLevels, levels, transmitDbm);
    double[] relativeResiduals = RelativeResidualBiasModel.INSTANCE.biasedLevels(particleWithPositionAndBias.getBiasMean(), expectedLevels, levels, transmitDbm);

    return radioLikelihoodModel.likelihood(relativeResiduals, mapMatchingWeight);
  }

  // Kotlin default-argument constructor: bits of the mask select the default values
  public RecursiveResidualBiasModel(double priorWeight, double biasSmoothing, int defaults, DefaultConstructorMarker marker)
  {
    // Bit 1 selects priorWeight 0.01 and bit 2 biasSmoothing 0.1, so mask 3 uses both defaults.
    this((defaults & 1) != 0 ? 0.01 : priorWeight, (defaults & 2) != 0 ? 0.1 : biasSmoothing);
  }

  @Override
  public void reset() {
  }

  @Override
  public void prepare(int activeParticles) {
  }

  @Override
  public void finish() {
  }

  public final void updateBias(Particle particleWithPositionAndBias, double[] expectedLevels, double[] levels, double transmitDbm)
  {
    Preconditions.checkParameterNotNull(particleWithPositionAndBias, "particle");
    Preconditions.checkParameterNotNull(expectedLevels, "expectedLevels");
    Preconditions.checkParameterNotNull(levels, "levels");
    double residualBias = RelativeResidualBiasModel.INSTANCE.residualBias(expectedLevels, levels, transmitDbm);
    // The prior variance is the stored variance plus priorWeight, and biasSmoothing plays the
    // measurement-noise role. Example: variance 0, defaults 0.01 and 0.1, mean 0, residual 2: gain
    // 0.01/0.11 ≈ 0.091, new mean ≈ 0.18, new variance ≈ 0.0091.
    double effectivePriorWeight = particleWithPositionAndBias.getBiasVariance() + this.priorWeight;
    double kalmanGain = effectivePriorWeight / (this.biasSmoothing + effectivePriorWeight);
    particleWithPositionAndBias.setBiasMean(particleWithPositionAndBias.getBiasMean() + kalmanGain * (residualBias - particleWithPositionAndBias.getBiasMean()));
    particleWithPositionAndBias.setBiasVariance((1.0D - kalmanGain) * effectivePriorWeight);
  }

  private final void requireParticle(PositionHolder particle)
  {
    boolean notMatchingObject = !(particle instanceof Particle);

    if (notMatchingObject) {
      String detailedLog;
      detailedLog = "In RadioBiasModelIndividualRecursiveRelativeResidual: ParticleWithPositionAndBias is expected.".toString();
      throw new IllegalArgumentException(detailedLog);
    }
  }

  public RecursiveResidualBiasModel(double priorWeight, double biasSmoothing)
  {
    this.priorWeight = priorWeight;
    this.biasSmoothing = biasSmoothing;
  }

  public static final class Companion
  {
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    private Companion()
    {
    }

  }

  public static final Companion Companion;
    static {
      Companion = new Companion((DefaultConstructorMarker)null);
    } 
  
}
