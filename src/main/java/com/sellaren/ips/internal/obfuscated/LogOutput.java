package com.sellaren.ips.internal.obfuscated;

import android.util.Log;

/**
 * The SDK's error output: messages go to the Android log.
 */
public final class LogOutput {
    public static final LogOutput INSTANCE = new LogOutput();

    private LogOutput() {
    }

    public void error(String message) {
        Log.e("SellarenIPS", message);
    }
}
