/*
 * Zero-argument supplier that returns the given DataLoggerWriter as a DoubleValueListener, so the
 * writer fits a list of listener suppliers.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DataLoggerWriterProviderC extends Lambda<DoubleValueListener> implements Initializer<DoubleValueListener> {
    final DataLoggerWriter dataLoggerWriter;

    DataLoggerWriterProviderC(DataLoggerWriter dataLoggerWriter) {
        super(0);
        this.dataLoggerWriter = dataLoggerWriter;
    }

    @Override
    public final DoubleValueListener invoke() {
        return this.dataLoggerWriter;
    }
}
