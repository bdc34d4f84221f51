/*
 * Builds short debug labels: an object's simple class name, its identity hash in hex, and a
 * description of a continuation. For a continuation that is not a DispatchedContinuation, the
 * label is its toString plus "@" and the identity hash. If toString throws, the class name plus
 * identity hash is used instead.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuation;
public final class DebugStrings {

	public static final String getSimpleClassName(Object value) {
		return value.getClass().getSimpleName();
	}

	public static final String identityHashHex(Object value) {
		return Integer.toHexString(System.identityHashCode(value));
	}

	public static final String toDebugString(Continuation<?> continuation) {
		Object obj;
		Object str;
		// A DispatchedContinuation already formats itself, so its own toString is returned
		// unchanged.
		if (continuation instanceof DispatchedContinuation) {
			return continuation.toString();
		}
		try {
			Result.Companion companion = Result.Companion;
			// Calling toString on the continuation may throw, so the failure is captured in a
			// Result instead of escaping this method.
			obj = Result.wrap(continuation + "@" + identityHashHex(continuation));
		} catch (Throwable th) {
			Result.Companion companion2 = Result.Companion;
			obj = Result.wrap(kotlin.ResultKt.createFailure(th));
		}
		if (Result.exceptionOrNull(obj) == null) {
			str = obj;
		} else {
			str = continuation.getClass().getName() + "@" + identityHashHex(continuation);
		}
		return (String) str;
	}
}
