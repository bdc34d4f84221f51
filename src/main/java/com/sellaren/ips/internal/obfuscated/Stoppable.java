/*
 * Single-method contract for objects that can be shut down.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Stoppable {
	void shutdown();
}
