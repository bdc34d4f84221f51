/*
 * Stateless weight helpers: a Gaussian falloff clamped to [0, 1], a variant that reads its
 * parameters from a holder, and step weighting by network link progress.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Weight computation helpers.
 */
public final class WeightMath {

    public static final WeightMath instance = new WeightMath();

    private WeightMath() {
    }


    /**
     * Computes amplitude*exp(-rate*d²)+floor, then clamps the result to [0, 1]. For example, d=1,
     * amplitude 0.8, rate 0.5 and floor 0.1 give 0.8*0.607+0.1≈0.585.
     */
    public static final double gaussianWeight(double distance, double amplitude, double rate, double floor) {
        return
            Math.max
        (
            0.0,
            Math.min
            (
            1.0,
            amplitude*Math.exp(-1*rate*distance*distance)+floor
            )
        );
    }

    /**
     * Maps height to amplitude, x to rate and width to floor.
     */
    public static final double gaussianWeightOf(double distance, GaussianWeightParams para) {
        Preconditions.checkParameterNotNull(para, "para");
        return
            gaussianWeight
            (
                distance,
                para.getHeight(),
                para.getX(),
                para.getWidth()
            );
    }

    public static final WeightedStep weightStep(Step step, NavigationNetwork networkMap, PositionHolder p) {
        Preconditions.checkParameterNotNull(step, "step");
        Preconditions.checkParameterNotNull(networkMap, "networkMap");
        Preconditions.checkParameterNotNull(p, "p");
        // The weight is the network's link progress for the step heading at p's position; the step
        // length passes through unchanged.
        double
            weight = networkMap.getLinkProgress(step.getHeading(), p.getPosition());
        return new WeightedStep(step.getLength(), weight);
    }

}
