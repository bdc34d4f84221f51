package com.brabevel.core.map.managers

/**
 * Told how far the download of a site's offline map region has got (percent), and of its errors.
 */
interface PTRMapOfflineUpdateListener {
    fun onProgress(percentage: Double)

    fun onError(error: String)
}
