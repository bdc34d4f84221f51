package com.brabevel.core.management;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brabevel.core.management.interfaces.Advertiser;

import java.util.Locale;

/**
 * Holds the current user session and the preferred language or locale. Listeners get a null
 * session when no valid session exists, and a null language when none is set. Of the setters, only
 * the Activity overload of setPreferredLocale is not deprecated. setPreferredLanguage points to
 * the locale-only overload, which is itself deprecated. getCurrentUserSession may return null.
 */
public interface UserManager extends Advertiser<UserManager.Listener> {


    /**
     * Interface used for hearing {@link UserManager} callbacks.
     */
    interface Listener extends PTRListener {

        /**
         * Callback method called by UserManager when a new user session is starting or ending.
         *
         * @param userSession the current userSession, null if not valid
         */
        void onUserManagerUserSessionUpdated(@Nullable UserSession userSession);

        /**
         * Called when the preferred language is updated in the UserManager.
         * <br>
         * The {@code String} passed represents a natural language code (like: en, es, fr, ro, etc.)
         * defined by the ISO-639 standard.
         *
         * @param preferredLanguage -> the new preferred language if not null; if null, it means
         *                          there is no preferred language currently set
         */
        void onUserManagerPreferredLanguageUpdated(@Nullable String preferredLanguage);
    }


    /**
     * Attempts to set the preferredLocale of the given Activity
     *
     * @param activity        the Activity on which the update should be applied
     * @param locale          the new Preferred locale
     * @param updateResources if true will update the given activity with the new locale
     */
    void setPreferredLocale(@NonNull Activity activity, @NonNull Locale locale, boolean updateResources);

    /***
     * Attempts to set the preferred Locale for the application
     *
     * @param locale the new preferred locale
     * @param updateResources if true will update all resources to the given locale
     *
     * @deprecated Use {@link UserManager#setPreferredLocale(Activity, Locale, boolean)} instead
     *
     */
    @Deprecated
    void setPreferredLocale(Locale locale, boolean updateResources);

    /**
     * Attempts to set the preferred language, specified as a natural language code
     * (like: en, es, fr, ro, etc.) defined by the ISO-639 standard.
     *
     * @param preferredLanguage the new preferred language
     * @param updateResources if true will update all current resources to the given language
     *
     * @deprecated Use {@link #setPreferredLocale(Locale, boolean)} instead
     *
     */
    @Deprecated
    void setPreferredLanguage(String preferredLanguage, boolean updateResources);

    /**
     * Returns the current user session.
     *
     * @return the current UserSession
     */
    @Nullable
    UserSession getCurrentUserSession();
}
