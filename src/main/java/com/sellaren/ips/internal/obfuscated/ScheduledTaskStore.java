/*
 * Store of ScheduledTask items, created by passing false to the base Store.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ScheduledTaskStore extends Store<ScheduledTask> {
    public ScheduledTaskStore() {
        super(false);
    }
}
