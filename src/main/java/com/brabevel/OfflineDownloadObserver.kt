/*
 * Turns status reports for one offline region download into percentage progress for an optional
 * listener and forwards download errors to it. When the download is complete, it stops the
 * download, detaches itself as observer and asks the cache to delete the site's other regions.
 */
package com.brabevel

import com.brabevel.core.management.models.Site
import com.brabevel.core.map.managers.PTRMapOfflineUpdateListener
import com.brabevel.core.nativecore.wrappers.Plog

import kotlin.math.roundToInt

import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineRegionError
import org.maplibre.android.offline.OfflineRegionStatus

internal class OfflineDownloadObserver(
    private val listener: PTRMapOfflineUpdateListener?,
    private val site: Site,
    val region: OfflineRegion,
    private val downloadTracker: OfflineRegionCache
) : OfflineRegion.OfflineRegionObserver {

    override fun mapboxTileCountLimitExceeded(limit: Long) {
        listener?.onError("tile count limit exceeded by $limit for site : ${site.title}")
    }

    override fun onError(error: OfflineRegionError) {
        listener?.onError(error.message)
    }

    override fun onStatusChanged(status: OfflineRegionStatus) {
        // Imprecise counts would give misleading percentages, so these reports are only logged.
        if (!status.isRequiredResourceCountPrecise) {
            Plog.v("required resource count is not precise for site : ${site.title}")
            return
        }

        // The result is rounded to two decimals, e.g. 1234 of 5000 gives 2468 after scaling, and
        // then 24.68. A required count of zero gives 0.0, which avoids dividing by zero.
        val percentage =
            if (status.requiredResourceCount == 0L) 0.0
            else (status.completedResourceCount.toDouble() / status.requiredResourceCount * 10_000).roundToInt() / 100.0

        listener?.onProgress(percentage)
        Plog.v("Region download progress for site : ${site.title} - $percentage%")

        if (status.isComplete) {
            // Download complete, stop observing status!
            Plog.v("Region downloaded successfully for site : ${site.title}")
            region.setDownloadState(OfflineRegion.STATE_INACTIVE)
            region.setObserver(null)

            // Older regions are removed only after the new one has finished downloading.
            downloadTracker.deleteOtherRegions(region)
        }
    }
}
