package com.sellaren.ips.internal.obfuscated;

/**
 * Timestamps arrive apart from walking state and speed, which always come together in one
 * callback.
 */
public interface PositionListener {

	void onTimestamp(long timestamp);
	void onMeasurement(WalkingState state, double speed);
	
}
