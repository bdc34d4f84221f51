/*
 * Startable whose start and stop methods do nothing.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NoOpLifecycle implements Startable {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
