/*
 * Multiplies two scores computed from the same array, squares the product and clamps it to [0,
 * 0.48999999999999994]. For example, a product of 0.5 gives 0.25.
 */
package com.sellaren.ips.internal.obfuscated;

public class SquaredClampedScorer implements DoubleArrayReducer {
	
	private static final SignalStrengthScorer rangeScorer = new SignalStrengthScorer();
	private static final SampleCountWeighting ratioScorer = new SampleCountWeighting();
	
	@Override
	public double reduce( double[] rssiByLinkId ) {
		final double x = ratioScorer.reduce(rssiByLinkId) * rangeScorer.reduce(rssiByLinkId);
		return kotlin.ranges.RangesKt.coerceIn(x * x, 0., 0.48999999999999994);
	}
}
