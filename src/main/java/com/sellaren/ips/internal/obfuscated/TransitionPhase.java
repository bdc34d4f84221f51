package com.sellaren.ips.internal.obfuscated;

/**
 * Where the pressure filter is in a floor change: none, a change up or down in progress or just
 * detected, or settling after a reset.
 */
public enum TransitionPhase {
    UNKNOWN,
    UNCHANGED,
    UP_CHANGE_IN_PROGRESS,
    DOWN_CHANGE_IN_PROGRESS,
    UP_CHANGE_DETECTED,
    DOWN_CHANGE_DETECTED,
    TRANSIENT_PHASE
}
