package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Hands an exception that no coroutine can take to the context's exception handler, or to the
 * global ones when the context has none.
 */
final class ExceptionHandler {
    private ExceptionHandler() {
    }

    static void handleException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
