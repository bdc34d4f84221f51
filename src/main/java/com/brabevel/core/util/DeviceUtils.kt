/*
 * Reads device facts for the SDK: API level checks, a stable per-app device id built as a
 * name-based UUID, a country code taken from the SIM or the locale, and a manufacturer check.
 */
package com.brabevel.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.brabevel.core.nativecore.wrappers.Plog
import java.util.Locale
import java.util.UUID

internal object DeviceUtils {
    @JvmStatic
    fun hasO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun hasO_MR1(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Falls back to a hash of build properties when ANDROID_ID is missing or empty.
        val uuid: String = if (androidId.isNullOrEmpty()) {
            Plog.w("SSANDROID is empty. Creating a pseudo deviceId")
            createPseudoDeviceId()
        } else {
            val packageNameWithAndroidId = context.packageName + androidId
            Plog.d("DeviceId to use in uuid generation = $packageNameWithAndroidId")

            // nameUUIDFromBytes gives a type 3 UUID, so the same package name and ANDROID_ID
            // always give the same id.
            UUID.nameUUIDFromBytes(packageNameWithAndroidId.toByteArray()).toString()
        }
        return uuid
    }

    @JvmStatic
    fun createPseudoDeviceId(): String {
        // The same build fields in the same order always yield the same UUID, so devices with
        // identical build fields get the same id.
        return UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID +
                Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER).toByteArray()).toString()
    }

    @JvmStatic
    fun getCountryCode(context: Context): String {
        var countryCode = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
            when (simState) {
                // No SIM means no SIM country. Every other state reads simCountryIso, which may
                // still be empty.
                TelephonyManager.SIM_STATE_ABSENT -> null
                else -> simCountryIso.uppercase(Locale.ROOT)
            }
        }
        // A null or empty SIM country falls back to the country of the first configured locale,
        // read through locales on O and above.
        if (countryCode.isNullOrEmpty()) {
            countryCode =
                    if (hasO()) {
                        context.resources.configuration.locales[0].country
                    } else {
                        @Suppress("DEPRECATION")
                        context.resources.configuration.locale.country
                    }
        }
        return countryCode
    }

    @JvmStatic
    fun isSamsung(): Boolean = Build.MANUFACTURER.equals("samsung", true)
}
