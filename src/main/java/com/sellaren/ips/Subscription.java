package com.sellaren.ips;

/**
 * Returned when a listener is added; unsubscribe removes it.
 */
public interface Subscription {
    void unsubscribe();
}
