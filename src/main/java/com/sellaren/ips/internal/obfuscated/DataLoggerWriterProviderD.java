/*
 * Zero-argument supplier that returns the given DataLoggerWriter as a HeadingEstimateListener, so
 * the writer fits a list of listener suppliers.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DataLoggerWriterProviderD extends Lambda<HeadingEstimateListener> implements Initializer<HeadingEstimateListener> {
    final DataLoggerWriter dataLoggerWriter;

    DataLoggerWriterProviderD(DataLoggerWriter dataLoggerWriter) {
        super(0);
        this.dataLoggerWriter = dataLoggerWriter;
    }

    @Override
    public final HeadingEstimateListener invoke() {
        return this.dataLoggerWriter;
    }
}
