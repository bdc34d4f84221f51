/*
 * Zero-argument function singleton that returns a new ReceiveTime on each invoke; SessionFactory
 * hands it to SensorLogWriter.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class BiPool extends Lambda<ReceiveTime> implements Initializer<ReceiveTime> {
    public static final BiPool INSTANCE;

    @Override
    public final ReceiveTime invoke() {
        return new ReceiveTime();
    }

    static {
        INSTANCE = new BiPool();
    }

    BiPool() {
        super(0);
    }
}
