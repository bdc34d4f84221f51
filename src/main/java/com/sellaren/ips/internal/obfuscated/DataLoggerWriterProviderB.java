/*
 * Zero-argument supplier that returns the given DataLoggerWriter as a MapControllerListener, so
 * the writer can be placed in a list of listener suppliers.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DataLoggerWriterProviderB extends Lambda<MapControllerListener> implements Initializer<MapControllerListener> {
    final DataLoggerWriter dataLoggerWriter;

    DataLoggerWriterProviderB(DataLoggerWriter dataLoggerWriter) {
        super(0);
        this.dataLoggerWriter = dataLoggerWriter;
    }

    @Override
    public final MapControllerListener invoke() {
        return this.dataLoggerWriter;
    }
}
