/*
 * Handle that reports whether a subscription is active and can cancel it.
 */
package com.sellaren.ips.internal.obfuscated;

public interface RxSubscription {

    boolean isActive();

    void unsubscribe();
}
