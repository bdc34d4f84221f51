package com.sellaren.ips.internal.obfuscated;

/**
 * One state of the positioning state machine: how much its location is trusted, and what it does
 * with a radio scan.
 */
public interface LocationState {
    LocationStatus getStatus();

    StateResult process(RadioScanData scanData);

    /** Called when the machine enters this state. */
    void reset();

    /** Whether the navigation filter's output can be used in this state. */
    boolean isActive();
}
