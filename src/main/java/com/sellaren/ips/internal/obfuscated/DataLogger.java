package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import java.io.File;

/**
 * The SDK's data logger: the one place positioning records (sensor, scan, state and output records)
 * are handed to for recording in the data log directory. Nothing in the SDK turns recording on, so
 * records handed over are dropped.
 */
public final class DataLogger implements ResultVisitor {
    private static final DataLogger INSTANCE = new DataLogger();

    private DataLogger() {
    }

    public static DataLogger getInstance() {
        return INSTANCE;
    }

    /**
     * The directory data logs are kept in, under the app's files directory.
     */
    public static File getLogDirectory(Context context) {
        return new File(context.getFilesDir(), "datalogs");
    }

    /**
     * Whether records are being recorded: never, as nothing enables recording.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Hands over one record; with recording off it is dropped.
     */
    public void log(Object record) {
    }

    @Override
    public void visit(Reading reading) {
        log(reading);
    }

    @Override
    public void visit(PollEvent pollEvent) {
        log(pollEvent);
    }

    @Override
    public void visit(SensorModeRecord record) {
        log(record);
    }
}
