package com.sellaren.ips.internal.obfuscated;

/**
 * Consumer of two values without return type.
 *
 * @param <T> type of the first value.
 * @param <U> type of the second value.
 */
public interface PairConsumer<T, U> {

    /**
     * Accepts two values.
     * @param t first value
     * @param u second value
     */
    void accept(T t, U u);
}
