/*
 * Contract for a pressure filter that is fed TimedMotionSample input and reports to a listener. It
 * also exposes its state, its running flag and a SpeedMode.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PressureFilterApi {
    void setFilter(TimedMotionSample timedMotionSample);

    void setListener(PressureFilterListener resultCallback2);

    PressureFilterState getState();

    boolean isRunning();

    SpeedMode getPosition();
}
