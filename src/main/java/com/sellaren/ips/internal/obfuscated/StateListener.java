/*
 * Receives accelerometer samples and reports whether the watched state has settled.
 */
package com.sellaren.ips.internal.obfuscated;

public interface StateListener {
	void update(AccelerometerData accelerometerData);

	boolean isSettled();
}
