/*
 * Coroutine context element that receives an error together with the context in which it occurred.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
public interface ErrorHandler extends CoroutineContext.Element {
    /**
     * Shared key singleton used to look this element up in a coroutine context.
     */
    NoOpErrorHandler KEY = NoOpErrorHandler.INSTANCE;

    void onError(CoroutineContext context, Throwable exception);

    final class NoOpErrorHandler implements CoroutineContext.Key<ErrorHandler> {
        static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

        private NoOpErrorHandler() {
        }
    }
}
