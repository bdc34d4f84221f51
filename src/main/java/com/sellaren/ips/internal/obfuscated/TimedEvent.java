package com.sellaren.ips.internal.obfuscated;

/**
 * A value together with the snapshot id it was recorded at.
 */
public final class TimedEvent<T> {
    private final long snapshotId;
    private final T value;

    public TimedEvent(long snapshotId, T value) {
        this.snapshotId = snapshotId;
        this.value = value;
    }
}
