package com.sellaren.ips.internal.obfuscated;

/**
 * A likelihood mix over the vertical speed with the three components CusumParticleFilterFactory uses
 * (still: mean 0, sigma 0.1; stairs: 0.25, 0.15; elevator: 1.5, 1.0), weighted by the given
 * weights. With symmetric set the stairs and elevator components count both ways (up and down),
 * else upwards only.
 */
public final class SigmaConfig implements DoubleTransform {
    private final WeightedLikelihoodMix mix = new WeightedLikelihoodMix();

    public SigmaConfig(double stillWeight, double stairsWeight, double elevatorWeight, boolean symmetric) {
        mix.addLikelihood(new GaussianFunction(0.0, 0.1), stillWeight);
        if (symmetric) {
            mix.addLikelihoodPair(new GaussianFunction(0.25, 0.15), stairsWeight).addLikelihoodPair(new GaussianFunction(1.5, 1.0), elevatorWeight);
        } else {
            mix.addLikelihood(new GaussianFunction(0.25, 0.15), stairsWeight).addLikelihood(new GaussianFunction(1.5, 1.0), elevatorWeight);
        }
    }

    @Override
    public double apply(double verticalSpeed) {
        return mix.apply(verticalSpeed);
    }
}
