/*
 * Callback interface with one argumentless, void method, call().
 */
package com.sellaren.ips.internal.obfuscated;

public interface Callback {
	void call();
}
