/*
 * Marker type for a seven-parameter function returning R; it declares no method of its own.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Function;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends Function<R> {
}
