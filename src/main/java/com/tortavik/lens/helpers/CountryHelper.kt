/*
 * Returns the user's country as a lowercase two-letter code taken from the telephony network
 * country, or null when the telephony service is unavailable, the code is not exactly two
 * characters, or any exception is raised on the way.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object CountryHelper {
    private var isUnitTest = false
    fun getUserCountry(context: Context): String? {
        try {
            if (isUnitTest) {
                throw java.lang.Exception("unit test")
            }
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val simCountry = tm?.networkCountryIso
            if (simCountry != null && simCountry.length == 2) { // network country code is available
                return simCountry.lowercase(Locale.US)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }
}
