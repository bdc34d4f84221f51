// Stand-in for the push service SDK's local token store (the SDK is served by no registry here):
// the token a device holds, kept in the app's SharedPreferences. Only what app.token.TokenUtil uses.
package q6;

import android.content.Context;

public final class TokenStore {
    private TokenStore() {}

    /** The token stored for subjectId (null: the app's own), or null when there is none. */
    public static String getLocalToken(Context context, String subjectId) {
        return context.getSharedPreferences("push_token", Context.MODE_PRIVATE)
                .getString(subjectId == null ? "token" : "token_" + subjectId, null);
    }
}
