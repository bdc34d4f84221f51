/*
 * Adapts MapLibre's region-listing callback to PTRMapOfflineRegionListener, passing the region
 * array, which may be null, and any error message straight through.
 */
package com.brabevel

import com.brabevel.core.map.managers.PTRMapOfflineRegionListener
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion

internal class RegionListForwarder(private val listener: PTRMapOfflineRegionListener) : OfflineManager.ListOfflineRegionsCallback {
    override fun onList(regions: Array<OfflineRegion>?) {
        listener.onList(regions)
    }

    override fun onError(error: String) {
        listener.onError(error)
    }

}
