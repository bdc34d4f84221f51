package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Base of the compiled coroutine steps (the Kotlin runtime's continuation base under the SDK's
 * name): resuming runs runStep until it suspends, then hands the outcome on to the completion,
 * going up a chain of such steps in a loop rather than by recursion.
 */
public abstract class TypeBase implements Continuation<Object>, Serializable {
    private final Continuation<Object> completion;

    public TypeBase(Continuation<Object> completion) {
        this.completion = completion;
    }

    public final Continuation<Object> getCompletion() {
        return completion;
    }

    /** Runs the next step with the given result (a value or a failure); returns the suspended marker to wait. */
    protected abstract Object runStep(Object result);

    /** Called once this step has completed; releases what interception cached. */
    protected void clearCachedType() {
    }

    public Continuation<EmptyResult> create(Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    public Continuation<EmptyResult> create(Object value, Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void resumeWith(Object result) {
        TypeBase current = this;
        Object param = result;
        while (true) {
            Continuation<Object> next = current.completion;
            Preconditions.checkNotNull(next);
            Object outcome;
            try {
                outcome = current.runStep(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable exception) {
                outcome = ResultKt.createFailure(exception);
            }
            current.clearCachedType();
            if (next instanceof TypeBase) {
                current = (TypeBase) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
