package com.sellaren.ips.internal.obfuscated;

import android.util.Log;

/**
 * Debug messages of the positioning code, to the Android log at debug level.
 */
public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();
    private static final String TAG = "SellarenIPS";

    private DebugLog() {
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
