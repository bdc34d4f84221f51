/*
 * Holds a list of map positions and a list of weights side by side; equality, hash code and text
 * form are all taken from both lists.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * The filter's weighted position samples at one moment, for zone detection.
 */
public final class SampleSet {
    private final List<MapPos> samples;
    private final List<Double> weights;

    public SampleSet(List<MapPos> samples, List<Double> weights) {
        Preconditions.checkNotNullParameter(samples, "samples");
        Preconditions.checkNotNullParameter(weights, "weights");
        // The references are stored as given, so later changes to the caller's lists show through
        // the getters.
        this.samples = samples;
        this.weights = weights;
    }

    public List<MapPos> getSamples() {
        return samples;
    }

    public List<Double> getWeights() {
        return weights;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SampleSet && samples.equals(((SampleSet) other).samples) && weights.equals(((SampleSet) other).weights);
    }

    @Override
    public int hashCode() {
        // For example, list hashes of 2 and 3 give 2 * 31 + 3 = 65.
        return samples.hashCode() * 31 + weights.hashCode();
    }

    @Override
    public String toString() {
        return "SampleSet(samples=" + samples + ", weights=" + weights + ")";
    }
}
