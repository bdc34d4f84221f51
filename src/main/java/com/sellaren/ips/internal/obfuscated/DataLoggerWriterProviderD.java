package com.sellaren.ips.internal.obfuscated;

/**
 * Always returns the writer passed in. It is registered as a heading estimate listener.
 */
final class DataLoggerWriterProviderD extends Lambda<DataLoggerWriter> implements Initializer<DataLoggerWriter> {
    final DataLoggerWriter dataLoggerWriter;

    DataLoggerWriterProviderD(DataLoggerWriter dataLoggerWriter) {
        super(0);
        this.dataLoggerWriter = dataLoggerWriter;
    }

    @Override
    public final DataLoggerWriter create() {
        return this.dataLoggerWriter;
    }
}
