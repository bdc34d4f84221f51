package com.sellaren.ips.internal.obfuscated;

import kotlin.Function;

/**
 * A function that takes 10 arguments.
 */
public interface TenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R>
        extends Function<R> {
}
