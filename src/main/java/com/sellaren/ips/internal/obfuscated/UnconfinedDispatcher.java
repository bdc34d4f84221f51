package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;
/**
 * Dispatcher that is not confined to any particular thread. It never
 * dispatches (its {@link #isDispatchNeeded} returns {@code false});
 * {@link #dispatch} only marks the context element and throws for any other use.
 */
public final class UnconfinedDispatcher extends CoroutineDispatcher {

    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    private UnconfinedDispatcher() {
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return false;
    }

    /**
     * Only the yield path, which puts a ToggleElement in the context, is served: the flag is set
     * and block is not run. Any other call throws.
     */
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        ToggleElement toggle = context.get(ToggleElement.key);

        if (toggle != null) {
            toggle.enabled = true;
            return;
        }

        throw new UnsupportedOperationException("Dispatchers.Unconfined.dispatch function can only be used by the yield function. If you wrap Unconfined dispatcher in your code, make sure you properly delegate isDispatchNeeded and dispatch calls.");
    }


    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
