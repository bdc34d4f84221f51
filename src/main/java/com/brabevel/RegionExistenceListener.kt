/*
 * Answers whether a stored offline region belongs to one site. It scans the listed regions for
 * metadata whose decoded name equals the prefix plus the site id, and for a match it defers the
 * answer to that region's status check. Errors, a null or empty list, and no match all answer
 * false.
 */
package com.brabevel

import com.brabevel.core.map.managers.PTRMapOfflineRegionListener
import org.maplibre.android.offline.OfflineRegion

internal class RegionExistenceListener(
    private val callback: (Boolean) -> Unit,
    private val cache: OfflineRegionCache,
    private val siteId: Int
) : PTRMapOfflineRegionListener {
    override fun onError(error: String){
        callback.invoke(false)
    }

    override fun onList(array: Array<OfflineRegion>?) {
        if (!array.isNullOrEmpty()) {
            val region = array.firstOrNull {
                val regionNameInMeta = OfflineRegionCache.decodeRegionName(it.metadata)
                // This is an exact match. For siteId 4, the name "ptr_site_42" does not match.
                regionNameInMeta != null && regionNameInMeta == cache.keyPrefix + siteId
            }
            if (region == null) {
                callback.invoke(false)
            } else {
                // The callback goes to OfflineStatusCallback, so a matching name alone does not
                // decide the answer.
                region.getStatus(OfflineStatusCallback(callback))
            }
        } else {
            callback.invoke(false)
        }
    }
}
