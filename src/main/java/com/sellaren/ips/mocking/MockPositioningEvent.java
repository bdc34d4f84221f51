package com.sellaren.ips.mocking;

/**
 * One mocked event, replayed after its delay in milliseconds.
 */
public abstract class MockPositioningEvent {
    private final long delayMs;

    protected MockPositioningEvent(long delayMs) {
        this.delayMs = delayMs;
    }

    public long getDelayMs() {
        return delayMs;
    }
}
