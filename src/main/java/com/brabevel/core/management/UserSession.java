/*
 * Holds a user's authentication token, device identifiers and preferred language, plus a Locale
 * derived from that language in the constructor. Equality needs both sides populated, meaning a
 * non-empty device identifier and token. hashCode uses the same four strings that equals compares.
 */
package com.brabevel.core.management;

import java.util.Locale;
import java.util.Objects;

public class UserSession
{
    private final String authenticationToken;
    private final String deviceIdentifier;
    private final String preferredLanguage;
    private final String userDeviceShortIdentifier;
    private Locale preferredLocale;

    public UserSession(String authenticationToken, String deviceIdentifier, String preferredLanguage, String userDeviceShortIdentifier) {
        this.authenticationToken = authenticationToken;
        this.deviceIdentifier = deviceIdentifier;
        this.preferredLanguage = preferredLanguage;
        this.userDeviceShortIdentifier = userDeviceShortIdentifier;

        // Build a locale from the language string, then prefer an available locale whose name matches it
        this.preferredLocale = new Locale(preferredLanguage);
        // Case-insensitive match on Locale.toString, so "en_us" picks the platform's en_US locale.
        // With no match, the plain new Locale(preferredLanguage) stays.
        for(Locale l : Locale.getAvailableLocales())
        {
            if(l.toString().equalsIgnoreCase(this.preferredLanguage))
            {
                this.preferredLocale = l;
                break;
            }
        }
    }

    /**
     * The language and short identifier may be null or empty without affecting this check.
     */
    private boolean isPopulated()
    {
        return deviceIdentifier != null && deviceIdentifier.length() > 0 && authenticationToken != null && authenticationToken.length() > 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserSession that = (UserSession) o;
        // Two distinct unpopulated sessions are never equal even with identical fields, though the
        // same instance still is through the identity check above.
        if (!isPopulated() || !that.isPopulated())
        {
            return false;
        }
        // preferredLocale is not compared; it is only derived from preferredLanguage in the
        // constructor.
        return Objects.equals(authenticationToken, that.authenticationToken) && Objects.equals(deviceIdentifier, that.deviceIdentifier) && Objects.equals(preferredLanguage, that.preferredLanguage) && Objects.equals(userDeviceShortIdentifier, that.userDeviceShortIdentifier);
    }

    public String getAuthenticationToken()
    {
        return authenticationToken;
    }

    public String getDeviceIdentifier()
    {
        return deviceIdentifier;
    }

    @Deprecated
    public String getPreferredLanguage()
    {
        return preferredLanguage;
    }

    public Locale getPreferredLocale()
    {
        return preferredLocale;
    }

    public String getUserDeviceShortIdentifier()
    {
        return userDeviceShortIdentifier;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(authenticationToken, deviceIdentifier, preferredLanguage, userDeviceShortIdentifier);
    }

    @Override
    public String toString()
    {
        // Prints the derived locale rather than the raw language string.
        return "[User session (device=" + getDeviceIdentifier() +
                ",token=" + getAuthenticationToken() +
                ",lang=" + getPreferredLocale() +
                ", userDeviceShortIdentifier = " + userDeviceShortIdentifier + ")]";
    }

}
