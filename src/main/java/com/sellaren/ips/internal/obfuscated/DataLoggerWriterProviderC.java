package com.sellaren.ips.internal.obfuscated;

/**
 * Always returns the writer passed in. It is registered as a speed listener.
 */
final class DataLoggerWriterProviderC extends Lambda<DataLoggerWriter> implements Initializer<DataLoggerWriter> {
    final DataLoggerWriter dataLoggerWriter;

    DataLoggerWriterProviderC(DataLoggerWriter dataLoggerWriter) {
        super(0);
        this.dataLoggerWriter = dataLoggerWriter;
    }

    @Override
    public final DataLoggerWriter create() {
        return this.dataLoggerWriter;
    }
}
