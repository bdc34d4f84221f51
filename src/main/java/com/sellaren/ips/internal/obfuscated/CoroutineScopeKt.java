/*
 * Helpers that wrap a CoroutineContext as a ConfigProvider scope, then cancel or query it through
 * the Job stored in its config.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CancellationException;

public final class CoroutineScopeKt {



	public static final ConfigProvider toScope(CoroutineContext context) {
		// A context without a Job is first extended with the result of
		// LoggerKt.createLogger$default.
		return new CoroutineScopeImpl(context.get(Job.Key) == null ? context.plus(LoggerKt.createLogger$default(null, 1, null)) : context);
	}

	public static final void cancelScope(ConfigProvider scope, CancellationException cause) {
		Job job = scope.getConfig().get(Job.Key);
		if (job == null) {
			throw new IllegalStateException(Preconditions.messageOf("Scope cannot be cancelled because it does not have a job: ", scope).toString());
		} else {
			job.cancel(cause);
		}
	}

	// Bit 0 of mask set means the cause was omitted
	public static void cancelScopeWithDefaults(ConfigProvider scope, CancellationException cause, int mask, Object marker) {
		// Example: mask 1 cancels with a null cause and mask 0 with the given one; marker is
		// ignored.
		cancelScope(scope, (mask & 1) != 0 ? null : cause);
	}


	public static final boolean isScopeActive(ConfigProvider scope) {
		Job job = scope.getConfig().get(Job.Key);
		// A scope with no Job counts as active.
		return job == null ? true : job.isActive();
	}


}
