package com.sellaren.ips.internal.obfuscated;

public interface ValueConsumer<T> {

    /**
     * Accepts a single input argument and returns no result.
     */
    void accept(T t);
}
