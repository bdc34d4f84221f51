/*
 * Java front for the native user manager. It loads the multiplatform library, then each public
 * call reports SDK use to analytics and forwards to a native method with the inherited nativeRef.
 * Only the Activity-taking setPreferredLocale changes the preferred language; the other two
 * setters just log a warning. Listener creation and removal are native overrides of BaseAdvertiser
 * hooks.
 */
package com.brabevel.core.management;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.analytics.AnalyticsManagerKt;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.util.CppSharedPtr;

import java.util.Locale;

class UserManagerImpl extends BaseAdvertiser<UserManager.Listener> implements UserManager
{
    static
    {
        // Runs on first use of the class, so the library is loaded before any native method here
        // can be called.
        System.loadLibrary("multiplatform");
    }

    public UserManagerImpl(CppSharedPtr nativeAdvertiserSharedPtr)
    {
        super(nativeAdvertiserSharedPtr);
    }

    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr nativeRef, @NonNull UserManager.Listener listener);

    @Override
    protected native void removeListener0(CppSharedPtr nativeRef, CppSharedPtr listener);

    private native UserSession getCurrentUserSession0(CppSharedPtr nativeRef);

    private native void setPreferredLanguage0(CppSharedPtr nativeRef, String preferredLanguage);

    @Override
    public final UserSession getCurrentUserSession()
    {
        AnalyticsManagerKt.notifySDKUse();
        return getCurrentUserSession0(nativeRef);
    }

    @Override
    public final void setPreferredLanguage(String preferredLanguage, boolean shouldUpdateLocalResourceLanguageAlso)
    {
        AnalyticsManagerKt.notifySDKUse();

        // No language is sent to the native side here; callers must use the Activity overload for
        // any effect.
        Plog.w("Use setPreferredLocale(Activity activity, Locale locale, boolean shouldUpdateLocalResourceLanguageAlso)" +
                "with a UI context. This will not have an effect!");
    }

    @Override
    public final void setPreferredLocale(Activity activity, Locale locale, boolean shouldUpdateLocalResourceLanguageAlso)
    {
        AnalyticsManagerKt.notifySDKUse();

        // Sent before the early return, so the native preferred language changes even when local
        // resources are left alone. Locale.toString gives forms such as en_US.
        setPreferredLanguage0(nativeRef, locale.toString());

        if (!shouldUpdateLocalResourceLanguageAlso)
        {
            return;
        }

        // Rewrites the activity's own resources configuration in place, so strings resolved from
        // it afterwards use the new locale.
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);

        // This context only supplies display metrics for updateConfiguration.
        Context context = activity.createConfigurationContext(config);
        activity.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    public final void setPreferredLocale(Locale locale, boolean shouldUpdateLocalResourceLanguageAlso)
    {
        AnalyticsManagerKt.notifySDKUse();

        Plog.w("Use setPreferredLocale(Activity activity, Locale locale, boolean shouldUpdateLocalResourceLanguageAlso)" +
                "with a UI context. This will not have an effect!");
    }

}
