package com.sellaren.ips.internal.obfuscated;

/**
 * A function from one value to another, as the RxJava copy's operators and hooks apply it.
 */
public interface Mapper<T, R> {
    R apply(T t);
}
