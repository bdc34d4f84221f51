/*
 * Callback pair for listing offline regions: a possibly null array of regions or an error message.
 */
package com.brabevel.core.map.managers

import org.maplibre.android.offline.OfflineRegion

interface PTRMapOfflineRegionListener {
    fun onList(offlineRegions: Array<OfflineRegion>?)

    fun onError(error: String)
}
