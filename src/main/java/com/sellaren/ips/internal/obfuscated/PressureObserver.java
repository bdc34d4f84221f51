/*
 * Callback that receives a particle value holder together with the current pressure filter state.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PressureObserver {

    public void onEvent(DoubleValueHolder particle, PressureFilterState state);
}
