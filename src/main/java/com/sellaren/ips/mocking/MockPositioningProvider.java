package com.sellaren.ips.mocking;

import androidx.annotation.NonNull;

/**
 * Supplies the events that the SDK replays instead of positioning, one at a time.
 */
public interface MockPositioningProvider {
    @NonNull
    MockPositioningEvent yieldNextMockPositioningEvent();
}
