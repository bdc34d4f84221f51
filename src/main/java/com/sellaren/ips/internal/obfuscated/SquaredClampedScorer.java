package com.sellaren.ips.internal.obfuscated;

public class SquaredClampedScorer implements DoubleArrayReducer {
	
	private static final SignalStrengthScorer rangeScorer = new SignalStrengthScorer();
	private static final RatioScorer ratioScorer = new RatioScorer();
	
	@Override
	public double reduce( double[] rssiByLinkId ) {
		final double x = ratioScorer.reduce(rssiByLinkId) * rangeScorer.reduce(rssiByLinkId);
		return MathUtils.clamp(x * x, 0., 0.48999999999999994);
	}
}
