/*
 * Holds a weight vector with an index and a dimension, and caches a measure that a MeasureComputer
 * computes once from them. Combining multiplies weights element by element and builds a new
 * hypothesis, so each result gets its own newly computed measure. The five status checks pass that
 * cached measure to the same MeasureComputer, whose tests decide each answer.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;

public class WeightedHypothesis implements Hypotheses {
    private final double[] weights;
    private final int index;
    private final int dimension;
    private final MeasureComputer measureComputer;
    private final double measure;

    @Override
    public Hypotheses combineWith(final Hypotheses result) {
        Preconditions.checkNotNull(result, "result");

        // Zip stops at the shorter array, so the product has the smaller length: 0.5, 0.2 combined
        // with 0.4, 1.0, 3.0 gives 0.2, 0.2.
        final Iterable<kotlin.Pair<Double, Double>> afterPairs = kotlin.collections.ArraysKt.zip(result.getWeights(), getWeights());
        Iterable<Number> result2 = new ArrayList<Number>(CollectionUtils.sizeOrDefault(afterPairs, 10));

        for (final kotlin.Pair<Double, Double> aPair2 : afterPairs) {
            ((Collection)result2).add(aPair2.getFirst().doubleValue() * aPair2.getSecond().doubleValue());
        }

        final double[] resultWeights = CollectionUtils.toDoubleArray((Collection<Number>)result2);
        // Indices add, so index 2 combined with index 3 gives 5, while the dimension and the
        // computer come from this instance.
        return new WeightedHypothesis(resultWeights, this.getIndex() + result.getIndex(), this.dimension, this.measureComputer);
    }

    @Override
    public Hypotheses combineWith(final double[] inputWeights) {
        Preconditions.checkNotNull(inputWeights, "inputWeights");

        // The same element-wise product with a raw array; entries past the shorter length are
        // dropped.
        final Iterable<kotlin.Pair<Double, Double>> afterPairs = kotlin.collections.ArraysKt.zip(inputWeights, getWeights());
        Iterable<Number> result = new ArrayList<Number>(CollectionUtils.sizeOrDefault(afterPairs, 10));

        for (final kotlin.Pair<Double, Double> aPair2 : afterPairs) {
            final double val1 = aPair2.getFirst().doubleValue();
            final double val2 = aPair2.getSecond().doubleValue();
            final Double doubleVal = val1 * val2;

            ((Collection<? super Double>)result).add(doubleVal);
        }

        final double[] resultWeights = CollectionUtils.toDoubleArray((Collection<Number>)result);
        // Keeps this index unchanged, unlike the Hypotheses overload, which adds the other index.
        return new WeightedHypothesis(resultWeights, this.getIndex(), this.dimension, this.measureComputer);
    }

    @Override
    public double[] getWeights() {
        // Returns the stored array itself; writing into it does not update the measure cached at
        // construction.
        return weights;
    }

    public WeightedHypothesis(double[] weights, int index, int dimension, MeasureComputer measureComputer) {
        Preconditions.checkNotNull(weights, "weights");
        Preconditions.checkNotNull(measureComputer, "measureComputer");

        this.weights = weights;
        this.index = index;
        this.dimension = dimension;
        this.measureComputer = measureComputer;
        // Computed once, after every field it needs is set, from the weights, index and dimension;
        // getMeasure only reads the result.
        this.measure = measureComputer.measureSum(getWeights(), this.getIndex(), dimension);
    }

    @Override
    public boolean isStable() {
        // Like the other checks, this passes the cached measure, not the weights.
        return this.measureComputer.isStable(this.getMeasure());
    }

    @Override
    public boolean isAboveLimit() {
        return this.measureComputer.isAboveLimit(this.getMeasure());
    }

    @Override
    public boolean isWithinRange() {
        return this.measureComputer.isWithinRange(this.getMeasure());
    }

    @Override
    public boolean isNearLimit() {
        return this.measureComputer.isNearLimit(this.getMeasure());
    }

    @Override
    public double getMeasure() {
        return this.measure;
    }

    @Override
    public boolean isBelowLimit() {
        return measureComputer.isBelowLimit(this.getMeasure());
    }

    @Override
    public int getIndex() {
        return index;
    }
}
