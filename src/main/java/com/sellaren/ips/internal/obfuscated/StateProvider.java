/*
 * Contract exposing a readiness flag and the current ActiveList state.
 */
package com.sellaren.ips.internal.obfuscated;

public interface StateProvider {
    boolean isReady();

    ActiveList getState();
}
