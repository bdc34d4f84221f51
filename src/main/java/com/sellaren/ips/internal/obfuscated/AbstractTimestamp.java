/*
 * Adapts a stored millisecond count to Joda-Time's AbstractDuration, so each subclass acts as a
 * duration whose length is the value given at construction.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.base.AbstractDuration;

import java.io.Serializable;

public abstract class AbstractTimestamp extends AbstractDuration implements Serializable {
    private volatile long timestamp;

    protected AbstractTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getMillis() {
        return this.timestamp;
    }
}
