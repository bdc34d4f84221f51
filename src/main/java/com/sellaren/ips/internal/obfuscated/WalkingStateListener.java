package com.sellaren.ips.internal.obfuscated;

/**
 * Told when the walking state changes, with the speed estimate that goes with it.
 */
public interface WalkingStateListener {
    void onWalkingStateChanged(WalkingState state, double velocity);
}
