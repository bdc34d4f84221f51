/*
 * Turns the active network from ConnectivityManager.activeNetworkInfo into a short label: "WiFi",
 * a mobile generation such as "4G", "Unknown", or "Not network available" when nothing is
 * connected. isWifi compares against the exact "WiFi" label, so the two must change together.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

internal abstract class NetworkHelper {
    companion object {
        fun getNetwork(context: Context): String {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            val info = connectivityManager.activeNetworkInfo
            val isConnected = info != null && info.isConnected
            if (isConnected) {
                when (info?.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        return "WiFi"
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        // Mobile networks are labeled by subtype; for example, NETWORK_TYPE_LTE
                        // and NETWORK_TYPE_IWLAN both give "4G", and any subtype not listed gives
                        // "Unknown".
                        return when (info.subtype) {
                            TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
                            TelephonyManager.NETWORK_TYPE_EDGE -> "2.5G"
                            TelephonyManager.NETWORK_TYPE_GPRS -> "2.5G"
                            TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                            TelephonyManager.NETWORK_TYPE_HSDPA -> "3G"
                            TelephonyManager.NETWORK_TYPE_HSPA -> "3G"
                            TelephonyManager.NETWORK_TYPE_HSUPA -> "3G"
                            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                            TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
                            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                            TelephonyManager.NETWORK_TYPE_NR -> "5G"
                            TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
                            else -> "Unknown"
                        }
                    }
                    else -> return "Unknown"
                }
            }
            // Reached when there is no active network or it reports not connected.
            return "Not network available"
        }

        fun isWifi(context: Context): Boolean {
            return getNetwork(context) == "WiFi"
        }
    }
}
