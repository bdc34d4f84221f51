/*
 * Builds an unstarted continuation that, when first resumed, runs a two-argument suspending block
 * with a receiver value and passes the block's result on to the completion. createCoroutine
 * chooses one of two wrapper state machines by the completion's context. unwrap returns the value
 * a CachedResolvedType holds through getCachedType, and returns any other continuation unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
class CoroutineUtilsKt {
    public static final <R, T> Continuation<EmptyResult> createCoroutine(final Block<? super R, ? super Continuation<? super T>, ? extends Object> block, final R r, final Continuation<? super T> continuation) {
        Preconditions.checkParameterIsNotNull((Object) block, "<this>");
        Preconditions.checkParameterIsNotNull(continuation, "completion");
        final Continuation completion = ContinuationKt.unwrapCompletion(continuation);
        // A block that is already a TypeBase builds its own continuation, so neither wrapper below
        // is created.
        if (block instanceof TypeBase) {
            return ((TypeBase) block).create(r, completion);
        }
        final CoroutineContext context = completion.getContext();
        // With the UNCONFINED dispatcher the wrapper is a RestrictedContinuation, which takes no
        // context; otherwise CachedResolvedType also receives the completion's context.
        if (context == CoroutineDispatchers.UNCONFINED) {
            return (Continuation) new RestrictedContinuation(completion) {
                private int step;

                @Override
                protected Object runStep(Object o) {
                    // Step 0 runs the block on the first resume. Step 1 covers a later resume
                    // after the block suspended, and returns that result unchanged. For example,
                    // one resume sets step 1 and invokes the block; a second resume sets step 2
                    // and returns o; a third throws.
                    switch (this.step) {
                        default: {
                            throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                        case 0: {
                            this.step = 1;
                            // Rethrows when the resume value carries a failure, so a failed start
                            // never invokes the block.
                            kotlin.ResultKt.throwOnFailure(o);
                            // Passing this wrapper as the block's continuation makes a suspended
                            // block resume here, which reaches case 1.
                            return ((Block) ConverterFactory.asFunction(block, 2)).invoke(r, this);
                        }
                        case 1: {
                            this.step = 2;
                            kotlin.ResultKt.throwOnFailure(o);
                            return o;
                        }
                    }
                }
            };
        }
        return (Continuation) new CachedResolvedType(completion, context) {
            private int step;

            @Override
            protected Object runStep(Object o) {
                switch (this.step) {
                    default: {
                        throw new IllegalStateException("This coroutine had already completed".toString());
                    }
                    case 0: {
                        this.step = 1;
                        kotlin.ResultKt.throwOnFailure(o);
                        return ((Block) ConverterFactory.asFunction(block, 2)).invoke(r, this);
                    }
                    case 1: {
                        this.step = 2;
                        kotlin.ResultKt.throwOnFailure(o);
                        return o;
                    }
                }
            }
        };
    }

    /**
     * Only a CachedResolvedType is replaced, by its getCachedType value; every other continuation
     * is returned as given.
     */
    public static final <T> Continuation<T> unwrap(final Continuation<? super T> continuation) {
        Preconditions.checkParameterIsNotNull((Object)continuation, "<this>");
        final CachedResolvedType continuationImpl = (continuation instanceof CachedResolvedType) ? ((CachedResolvedType)continuation) : null;
        return (continuationImpl != null) ? (Continuation<T>) continuationImpl.getCachedType() : (Continuation<T>) continuation;
    }
}
