/*
 * Opens an info web page inside the map widget when the info button is clicked. It reads the
 * global user interface configuration from the Pointr singleton and takes the configured info page
 * URL. It then appends query parameters for the app title, locale, support and legal links, logo
 * and current theme colors, and passes the resulting URI to the widget's showWebPage. A missing
 * Pointr instance, a missing configuration or a blank URL logs an error and returns without
 * showing anything.
 */
package com.brabevel.core.map.handlers

import android.net.Uri
import android.widget.ImageView

import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.events_listeners.InfoButtonEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.extensions.colorIntToHslString

open class InfoButtonEventsHandler : InfoButtonEventsListener {

    override fun onInfoButtonClicked(mapWidget: PTRMapWidgetFragment, infoButton: ImageView) {
        val pointr = Pointr.getPointr()
        if (pointr == null) {
            Plog.e("Pointr is not initialized")
            return
        }

        val userInterfaceConfiguration = pointr.configurationManager?.getGlobalConfiguration()?.getUserInterfaceConfiguration()
        if (userInterfaceConfiguration == null) {
            Plog.e("User interface configuration is not provided")
            return
        }

        // takeIf turns a blank URL into null, so the check below treats it as missing.
        val infoPageUrl = userInterfaceConfiguration.getInfoPageUrl()!!
            .takeIf { it.isNotBlank() }

        if (infoPageUrl == null) {
            Plog.e("Info page URL is not provided")
            return
        }

        val userSession = pointr.userManager?.getCurrentUserSession()
        // Falls back to an empty lang value when there is no current session or no preferred
        // locale.
        val localeString = userSession?.getPreferredLocale()?.toString() ?: ""
        val currentTheme = PTRMapWidgetFragment.theme

        // Parameters are appended in this order to the configured URL, keeping any query it
        // already has. Colors are sent as HSL strings produced by colorIntToHslString.
        val webPageUri = Uri.parse(infoPageUrl)
            .buildUpon()
            .appendQueryParameter("clientName", mapWidget.getAppTitle())
            .appendQueryParameter("lang", localeString)
            .appendQueryParameter("supportEmail", userInterfaceConfiguration.getSupportEmail())
            .appendQueryParameter("logoUrl", userInterfaceConfiguration.getAppLogoUrl())
            .appendQueryParameter("v", "8.17.0")
            .appendQueryParameter("termsAndConditionsUrl", userInterfaceConfiguration.getTermsAndConditionsUrl())
            .appendQueryParameter("privacyPolicyUrl", userInterfaceConfiguration.getPrivacyPolicyUrl())
            .appendQueryParameter("theme800", currentTheme.themeColor.v800.colorIntToHslString())
            .appendQueryParameter("theme500", currentTheme.themeColor.v500.colorIntToHslString())
            .appendQueryParameter("foreground100", currentTheme.foregroundColor.v100.colorIntToHslString())
            .appendQueryParameter("foreground500", currentTheme.foregroundColor.v500.colorIntToHslString())
            .appendQueryParameter("foreground700", currentTheme.foregroundColor.v700.colorIntToHslString())
            .appendQueryParameter("mode", "default")
            .appendQueryParameter("platform", "android")
            .build()

        mapWidget.showWebPage(webPageUri)
    }
}
