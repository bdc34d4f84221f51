/*
 * Cycles through its own copy of the locations, handing out one MockLocationEvent per call, each
 * with the same delay.
 */
package com.sellaren.ips.mocking;

import androidx.annotation.NonNull;
import com.sellaren.ips.Location;
import java.util.ArrayList;
import java.util.List;

/**
 * Replays the given locations in order, one every interval milliseconds, starting over after the
 * last.
 */
public class SimpleMockPositioningProvider implements MockPositioningProvider {
    private final List<Location> locations;
    private final long intervalMs;
    private int next;

    public SimpleMockPositioningProvider(@NonNull List<Location> locations, long intervalMs) {
        // Copied so that later changes to the caller's list do not alter the replay; an empty list
        // makes the first yield throw, since get(0) fails.
        this.locations = new ArrayList<>(locations);
        this.intervalMs = intervalMs;
    }

    @NonNull
    @Override
    public synchronized MockPositioningEvent yieldNextMockPositioningEvent() {
        Location location = locations.get(next);
        // Wraps to 0 after the last index, so with three locations next runs 0, 1, 2, 0.
        next = (next + 1) % locations.size();
        return new MockLocationEvent(location, intervalMs);
    }
}
