/*
 * Unchecked Error subclass that carries a message and a cause.
 */
package com.sellaren.ips.internal.obfuscated;

public final class IpsError extends Error {
	public IpsError(String message, Throwable cause) {
		super(message, cause);
	}
}
