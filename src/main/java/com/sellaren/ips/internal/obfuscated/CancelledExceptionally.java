/*
 * Exceptional completion that records a cancellation. When no cause is given, it uses a
 * CancellationException that names the continuation. A volatile flag starts at 0 and tryResume
 * flips it with compareAndSet, so only the first call returns true.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledExceptionally extends HandledException {

    private volatile int d;

    private static final AtomicIntegerFieldUpdater UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(CancelledExceptionally.class, "d");

    public CancelledExceptionally(Continuation<?> continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);

        d = 0;
    }

    public final boolean tryResume() {
        return UPDATER.compareAndSet(this, 0, 1);
    }
}
