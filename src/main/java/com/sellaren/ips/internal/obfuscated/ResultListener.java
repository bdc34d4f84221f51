package com.sellaren.ips.internal.obfuscated;

/**
 * Declares listener methods for receiving results.
 */
public interface ResultListener {

    /**
     * Called when a result is received.
     *
     * @param result
     */
    void onResult(final RxSubscription result);

    /**
     * Called when no more results will be received.
     */
    void onComplete();
}
