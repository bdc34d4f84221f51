/*
 * Waits for an offline region to be created, then attaches a progress observer and starts the
 * download. A creation error is logged and passed on to the optional listener.
 */
package com.brabevel

import com.brabevel.core.management.models.Site
import com.brabevel.core.map.managers.PTRMapOfflineUpdateListener
import com.brabevel.core.nativecore.wrappers.Plog

import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion

internal class OfflineRegionCreateCallback(
    private val listener: PTRMapOfflineUpdateListener?,
    private val site: Site,
    private val downloadTracker: OfflineRegionCache
) : OfflineManager.CreateOfflineRegionCallback {
    override fun onCreate(offlineRegion: OfflineRegion) {
        // Set up an observer to handle download progress and
        // notify the listener when the region is finished downloading
        offlineRegion.setObserver(OfflineDownloadObserver(listener, site, offlineRegion, downloadTracker))
        // The observer is attached before the download is switched on, so it receives status
        // reports from the start.
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE)
    }

    override fun onError(error: String) {
        Plog.w("region creation failed with '$error' for site : ${site.title}")
        listener?.onError(error)
    }
}
