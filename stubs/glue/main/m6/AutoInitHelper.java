// Stand-in for the push service SDK's auto-init helper (the SDK is served by no registry here).
// Whether auto-init is on is a stored setting; starting it does nothing, since there is no push
// server to fetch a token from. Only what app.token.TokenUtil uses.
package m6;

import android.content.Context;

public final class AutoInitHelper {
    private AutoInitHelper() {}

    public static boolean isAutoInitEnabled(Context context) {
        return context.getSharedPreferences("push_token", Context.MODE_PRIVATE)
                .getBoolean("auto_init", false);
    }

    public static void doAutoInit(Context context) {
        // No push server: no token arrives.
    }
}
