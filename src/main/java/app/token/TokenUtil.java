/*
 * Reports whether a locally stored token exists and, if not, starts automatic initialization when
 * it is enabled, returning a status that names which of three outcomes occurred.
 */
package app.token;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;

import k6.TokenStatus;
import q6.TokenStore;
import m6.AutoInitHelper;

public abstract class TokenUtil {

    public static TokenStatus checkToken(Context context) {
        String token = TokenStore.getLocalToken(context, null);
        // TextUtils.isEmpty treats both a null and a zero-length token as missing.
        if (TextUtils.isEmpty(token)) {
            if (AutoInitHelper.isAutoInitEnabled(context)) {
                HMSLog.e("TokenUtil", "Token not exist, try auto init");
                AutoInitHelper.doAutoInit(context);
                return TokenStatus.ERROR_AUTO_INITIALIZING;
            } else {
                HMSLog.e("TokenUtil", "Token not exist");
                return TokenStatus.ERROR_NO_TOKEN;
            }
        } else {
            return TokenStatus.SUCCESS;
        }
    }

}
