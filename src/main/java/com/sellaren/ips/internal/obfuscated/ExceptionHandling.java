/*
 * Runs a Mergeable's merge and turns any throwable from it into a MissingMainDispatcher that
 * carries the exception and the Mergeable's name, so callers get a CopyableState either way.
 * isFailure tells the two outcomes apart by checking whether copy() yields a
 * MissingMainDispatcher. Because DEBUG is set to true in the static block, wrapException takes the
 * wrapping branch.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

import kotlin.KotlinNothingValueException;

public final class ExceptionHandling {
    private static final boolean DEBUG;

    private static final MissingMainDispatcher wrapException(Throwable exception, String errorMessage) {
        try {
            if (DEBUG) {
                return new MissingMainDispatcher(exception, errorMessage);
            }
            if (exception == null) {
                missingMainDispatcher();
                throw new KotlinNothingValueException();
            }
            throw exception;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    static MissingMainDispatcher wrapException$default(Throwable exception, String errorMessage, int mask, Object marker) {
        // Bit value 1 in mask drops the exception and bit value 2 drops the message, replacing
        // each with null.
        return wrapException((mask & 1) != 0 ? null : exception, (mask & 2) != 0 ? null : errorMessage);
    }

    public static final CopyableState runSafely(Mergeable $this$runSafely, List<? extends Mergeable> factories) {
        CopyableState dispatcher;
        try {
            dispatcher = $this$runSafely.merge(factories);
        } catch (Throwable e) {
            // The caught throwable is wrapped rather than rethrown, so while DEBUG is true a
            // failure in merge does not escape runSafely.
            dispatcher = wrapException(e, $this$runSafely.getName());
        }

        return dispatcher;
    }

    /**
     * Declared to return Void but only throws an IllegalStateException about the missing Main
     * dispatcher module.
     */
    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final boolean isFailure(CopyableState $this$isFailure) {
        // Checks the result of copy(), not the object itself, so the answer depends on copy
        // keeping the MissingMainDispatcher type.
        return $this$isFailure.copy() instanceof MissingMainDispatcher;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        DEBUG = true;
    }
}
