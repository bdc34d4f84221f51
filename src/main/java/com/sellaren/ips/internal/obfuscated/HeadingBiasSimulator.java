package com.sellaren.ips.internal.obfuscated;

/**
 * Random walk of a particle's heading bias. Walking a step (perturb) adds Gaussian noise of the
 * headingBiasProcessNoise settings; the time between radio scans (propagate) adds the
 * headingBiasRadioProcessNoise ones. With the uniform ratio of each as probability the bias is
 * drawn anew from a uniform angle. In an elevator nobody walks a heading, so the bias stays.
 */
public final class HeadingBiasSimulator {
    private final Parameters settings;
    private final DoubleProvider uniformAngle = new RandomAngleProvider();

    public HeadingBiasSimulator(Parameters settings) {
        Preconditions.checkNotNullParameter(settings, "settings");
        this.settings = settings;
    }

    private void walk(NetworkParticle particle, TransportType transportType, double stdDev, double uniformRatio) {
        if (transportType == TransportType.ELEVATOR) {
            return;
        }
        double bias = RandomUtil.nextDouble() < uniformRatio ? uniformAngle.get() : RandomUtil.gaussian(particle.getHeadingBias(), stdDev);
        particle.setHeadingBias(MathUtils.wrapToPi(bias));
    }

    /** sigma, the step's own heading noise, is not part of the bias. */
    public void perturb(NetworkParticle particle, TransportType transportType, double sigma) {
        walk(particle, transportType, settings.getHeadingBiasNoiseStdDev(), settings.getHeadingBiasUniformRatio());
    }

    public void propagate(NetworkParticle particle, TransportType transportType, TimeDiff timeDiff) {
        walk(particle, transportType, settings.getRadioHeadingBiasNoiseStdDev(), settings.getRadioHeadingBiasUniformRatio());
    }
}
