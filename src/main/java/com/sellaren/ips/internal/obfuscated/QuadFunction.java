/*
 * Interface with four parameter types and result type R, adding no methods.
 */
package com.sellaren.ips.internal.obfuscated;

public interface QuadFunction<P1, P2, P3, P4, R> extends ResultMarker<R> {
}
