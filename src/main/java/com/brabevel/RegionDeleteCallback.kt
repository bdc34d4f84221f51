/*
 * Logs the outcome of deleting one offline region, naming it as precisely as its metadata allows:
 * by site title, then by site id, then by the raw metadata name, and finally by region id alone.
 */
package com.brabevel

import com.brabevel.core.management.Pointr
import com.brabevel.core.nativecore.wrappers.Plog
import org.maplibre.android.offline.OfflineRegion

internal class RegionDeleteCallback(
    private val cache: OfflineRegionCache,
    private val region: OfflineRegion
) : OfflineRegion.OfflineRegionDeleteCallback {

    override fun onDelete() {
        val metaName = OfflineRegionCache.decodeRegionName(region.metadata)
        if (metaName != null) {
            // Strips the prefix and parses the rest as a site id. "ptr_site_12" gives 12, while a
            // non-numeric tail gives null, in which case the raw name is logged.
            val id = metaName.substring(cache.keyPrefix.length).toIntOrNull()
            if (id != null) {
                // The site manager may not know this id, and then only the numeric id is logged.
                val site = Pointr.getPointr()?.siteManager?.getSite(id)
                if (site != null) {
                    Plog.v("region deleted successfully for site : " + site.title + " - region id: " + region.id)
                } else {
                    Plog.v("region deleted successfully for unknown site id: $id - region id: " + region.id)
                }
            } else {
                Plog.v("region deleted successfully for unknown meta: $metaName - id: " + region.id)
            }
        } else {
            Plog.v("region deleted successfully: " + region.id)
        }
    }

    override fun onError(error: String) {
        Plog.e("error while deleting region " + region.id + ": " + error)
    }
}
