/*
 * Holds a single listener reference, replaced on each setListener call, and passes each start
 * heading to it unchanged; with no listener set the start heading is dropped.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Only start headings reach the listener. Turn rates and heading adjustments are ignored.
 */
public final class HeadingEstimatorAdapter implements HeadingProvider {
	private HeadingListener callback;

	@Override
	public void onTurnRate(long timeMillis, double x, double y) {
	}

	@Override
	public void setStartHeading(double distance) {
		// The field is read once into a local, so the null check and the call use the same
		// reference even if setListener runs in between.
		HeadingListener callback = this.callback;
		if (callback != null) {
			callback.onHeadingChanged(distance);
		}
	}

	@Override
	public void adjustHeading(double scale) {
	}

	@Override
	public void setListener(HeadingListener headingCallback) {
		this.callback = headingCallback;
	}

	@Override
	public void setMeanLinkHeadingProvider(ValueProvider meanLinkHeadingProvider) {
		// A null provider is rejected, but a non-null one is not stored.
		Preconditions.checkNotNull(meanLinkHeadingProvider, "meanLinkHeadingProvider");
	}
}
