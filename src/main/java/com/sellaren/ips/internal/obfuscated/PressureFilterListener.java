/*
 * Receives pressure filter updates carrying nothing, a SpeedMode or a state.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PressureFilterListener {
    void onUpdate();

    void onUpdate(SpeedMode speedMode);

    void onUpdate(PressureFilterState state);
}
