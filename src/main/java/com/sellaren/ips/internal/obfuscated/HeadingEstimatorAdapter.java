package com.sellaren.ips.internal.obfuscated;

/**
 * Only distance updates reach the callback. Position and scale updates are ignored.
 */
public final class HeadingEstimatorAdapter implements HeadingEstimatorSink {
	private HeadingCallback callback;

	@Override
	public void onPosition(long timeMillis, double x, double y) {
	}

	@Override
	public void onDistance(double distance) {
		// The field is read once, so the null check and the call use the same reference.
		HeadingCallback callback = this.callback;
		if (callback != null) {
			callback.onDistance(distance);
		}
	}

	@Override
	public void onScale(double scale) {
	}

	@Override
	public void setCallback(HeadingCallback headingCallback) {
		this.callback = headingCallback;
	}

	@Override
	public void setHeadingProvider(ValueProvider meanLinkHeadingProvider) {
		Preconditions.checkNotNull(meanLinkHeadingProvider, "meanLinkHeadingProvider");
	}
}
