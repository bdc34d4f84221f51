/*
 * Deletes every listed offline region except the one whose id matches the current region. Each
 * region's download is deactivated and its observer detached before deletion, and listing errors
 * are only logged.
 */
package com.brabevel

import com.brabevel.core.nativecore.wrappers.Plog
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion

internal class OtherRegionsDeleter(
    private val cache: OfflineRegionCache,
    private val currentRegion: OfflineRegion
) : OfflineManager.ListOfflineRegionsCallback {

    override fun onError(error: String) {
        Plog.e("error while listing offline regions : $error")
    }

    override fun onList(regions: Array<OfflineRegion>?) {
        regions?.forEach {
            if (it.id == currentRegion.id) {
                Plog.v("skipping current region")
            } else {
                // Deactivating the region and dropping its observer first means no further
                // progress reaches that observer while the region is deleted.
                it.setDownloadState(OfflineRegion.STATE_INACTIVE)
                it.setObserver(null)
                it.delete(RegionDeleteCallback(cache, it))
            }
        }
    }
}
