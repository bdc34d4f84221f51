package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.CancellationException;

/**
 * Lets a long radio estimate stop early: check() throws once the running thread is interrupted.
 */
public final class CancellationChecker {
    public static final CancellationChecker INSTANCE = new CancellationChecker();

    private CancellationChecker() {
    }

    public void check() {
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException("Radio estimate cancelled");
        }
    }
}
