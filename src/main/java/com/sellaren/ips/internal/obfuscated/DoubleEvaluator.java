package com.sellaren.ips.internal.obfuscated;

/**
 * Evaluates a double value for a link and a given distance.
 */
public interface DoubleEvaluator {
    /**
     * Called with a link and a distance; returns one double per call.
     */
    public double evaluate(Link link, double dist);

}
