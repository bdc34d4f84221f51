/*
 * Three-argument function type returning R, also typed as a ResultMarker of R.
 */
package com.sellaren.ips.internal.obfuscated;

public interface TriFunction<P1, P2, P3, R> extends ResultMarker<R> {
    R apply(P1 p1, P2 p2, P3 p3);
}
