package com.sellaren.ips.internal.obfuscated;

/**
 * Weights of a set of position hypotheses and the measure that says how decided they are.
 */
public interface Hypotheses {
    Hypotheses combineWith(Hypotheses other);

    Hypotheses combineWith(double[] weights);

    double[] getWeights();

    int getIndex();

    double getMeasure();

    boolean isStable();

    boolean isAboveLimit();

    boolean isWithinRange();

    boolean isNearLimit();

    boolean isBelowLimit();
}
