package com.sellaren.ips.internal.obfuscated;

/**
 * T is bounded to a Throwable that is itself copyable, so createCopy returns the same kind of
 * exception.
 */
public interface CopyableThrowable<T extends Throwable & CopyableThrowable<T>> {

	/**
	 * Creates a copy of this exception.
	 */
	T createCopy();
}
