// Stand-in for the push service SDK's logger (the SDK is served by no registry here): android.util.Log.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {}

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
