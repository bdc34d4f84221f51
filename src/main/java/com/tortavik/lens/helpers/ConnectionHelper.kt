package com.tortavik.lens.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 *
 * Checks whether the device has an active network connection.
 *
 */
object ConnectionHelper {
    /**
     * This is private and only read here, so isConnected always goes through hasActiveNetwork.
     */
    private var useOldConnectivityCheck = false

    /**
     * Only Wi-Fi and cellular transports count as connected. Any other transport returns false
     * without logging.
     */
    private fun hasActiveNetwork(connectivityManager: ConnectivityManager, context: Context): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        val msg = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Active Network WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Active Network CELLULAR"
            else -> null
        }
        if (msg != null) ExportLogsHelper.appendLog(msg, context)
        return msg != null
    }

    /**
     * @param connectivityManager ConnectivityManager
     * @return return true if device is connected to the Internet
     */
    fun checkConnectionOld(connectivityManager: ConnectivityManager): Boolean {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * @param context application context
     * @return return true if device is connected to the Internet
     */
    fun isConnected(context: Context): Boolean {
        // The safe cast means the device is reported as offline if the service is unavailable.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return if (connectivityManager != null) {
            if (useOldConnectivityCheck) checkConnectionOld(connectivityManager) else hasActiveNetwork(connectivityManager, context)
        } else false
    }
}
