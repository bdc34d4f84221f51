package com.sellaren.ips.internal.obfuscated;

public interface Subscription3 {

    /**
     * Reports whether the subscription is active.
     */
    boolean isActive();

    void unsubscribe();
}
