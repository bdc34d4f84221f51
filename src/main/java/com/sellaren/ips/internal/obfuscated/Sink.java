/*
 * Consumes values of type T passed to accept.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Sink<T> {
	void accept(T message);
}
