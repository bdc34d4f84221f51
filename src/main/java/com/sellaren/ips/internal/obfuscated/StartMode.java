/*
 * Four start modes for a coroutine block with a receiver and a completion continuation. start
 * hands each mode to its own starter, while LAZY returns without starting anything. isLazy reports
 * whether the mode is LAZY.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public enum StartMode
{
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    public final <R, T> void start(Block<? super R, ? super Continuation<? super T>, ? extends Object> block,
        R receiver, Continuation<? super T> completion)
    {
        switch(this)
        {
            case DEFAULT:
                CoroutineStarter.startCoroutineDefault(block, receiver, completion, null, 4, null);
                return;
            case ATOMIC:
                CoroutineStartKt2.startCoroutineAtomic(block, receiver, completion);
                return;
            case UNDISPATCHED:
                CoroutineStartKt.startCoroutine(block, receiver, completion);
                return;
            case LAZY:
                return;
            default:
                // Reached only by a constant that has no case above.
                throw new InternalRuntimeException();
        }
    }

    public final boolean isLazy()
    {
        return this == LAZY;
    }
}
