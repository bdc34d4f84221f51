package com.sellaren.ips.internal.obfuscated;

/**
 * A component that can be started and stopped.
 */
public interface Startable {

	/**
	 * Starts up the component.
	 */
	void start();

	/**
	 * Stops the component.
	 */
	void stop();
}
