/*
 * Declares no methods, only adding six argument type parameters to ResultMarker.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SixArgFunction<T1, T2, T3, T4, T5, T6, R> extends ResultMarker<R> {
}
