/*
 * Wraps a Throwable together with a handled flag that can be set only once across threads.
 * tryMarkHandled switches the flag from 0 to 1 with compare-and-set, so among racing callers only
 * the first gets true.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledException
{
    /**
     * The updater finds field b by its name, so renaming that field makes class initialization
     * fail.
     */
    private static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(HandledException.class, "b");


    public final Throwable exception;

    // Handled flag (0 or 1); looked up by name through STATE_UPDATER.
    private volatile int b;


    public HandledException(Throwable exception, boolean handled)
    {
        this.exception = exception;
        this.b = handled ? 1 : 0;
    }

    public HandledException(Throwable exception, boolean handled, int i, ConstructorTag tag)
    {
        // When i has the 2 bit set, handled is forced to false. For example, i=2 gives false,
        // while i=0 keeps the given value.
        this(exception, (i & 2) != 0 ? false : handled);
    }

    public final boolean isHandled()
    {
        return b != 0;
    }

    public final boolean tryMarkHandled()
    {
        // Returns false when the flag is already 1.
        return STATE_UPDATER.compareAndSet(this, 0, 1);
    }

    @Override
    public String toString()
    {
        return DebugStrings.getSimpleClassName(this) + '[' + this.exception + ']';
    }

}
