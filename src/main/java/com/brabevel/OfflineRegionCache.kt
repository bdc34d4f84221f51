/*
 * Keeps one MapLibre offline tile region per site, tagging each region's metadata with a JSON name
 * made of a fixed prefix and the site's internal identifier. downloadSiteRegion builds a
 * tile-pyramid definition from the site's bounding box, the map's zoom range and its style. It
 * then asks checkRegionExists, which lists stored regions through RegionListForwarder into
 * RegionExistenceListener, and creates a region only when the answer is false. deleteOtherRegions
 * moves to the UI thread and hands the listing to OtherRegionsDeleter.
 */
package com.brabevel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.managers.PTRMapOfflineUpdateListener
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PointrExecutor
import java.nio.charset.Charset
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition

public class OfflineRegionCache(private val context: Context) {
    /**
     * Every region name is this prefix plus a site id. RegionExistenceListener compares against it
     * and RegionDeleteCallback strips it, so regions stored under an older prefix would no longer
     * be recognised.
     */
    internal val keyPrefix: String = "ptr_site_"
    private val executor = PointrExecutor("PTRMapOfflineManager")
    public fun checkRegionExists(siteId: Int, callback: (Boolean) -> Unit) {
        val listener = RegionExistenceListener(callback, this, siteId)
        OfflineManager.getInstance(context).listOfflineRegions(RegionListForwarder(listener))
    }

    public fun downloadSiteRegion(mapBoxMap: MapLibreMap, site: Site, callback: PTRMapOfflineUpdateListener?) {
        val boundingBox = site.boundingBox
        // Without a bounding box there is nothing to download, so the listener gets an error and
        // no region is created.
        if (boundingBox == null) {
            callback?.onError("invalid site")
            return
        }
        // The display density is used as the tile pixel ratio; for example, 2.0 on a 320 dpi
        // screen.
        val pixelRatio = context.resources.displayMetrics.density
        val minZoom = mapBoxMap.minZoomLevel
        val maxZoom = mapBoxMap.maxZoomLevel
        val bounds = LatLngBounds.from(
            boundingBox.northLatitude,
            boundingBox.eastLongitude,
            boundingBox.southLatitude,
            boundingBox.westLongitude
        )
        val uri: String? = mapBoxMap.style?.uri
        // The last argument is MapLibre's include-ideographs flag, set so glyphs for those scripts
        // are downloaded with the tiles.
        val regionDef = OfflineTilePyramidRegionDefinition(uri, bounds, minZoom, maxZoom, pixelRatio, true)
        // Region creation waits for the asynchronous existence check. This cache is passed along
        // so the companion helper can reach the context and the prefix.
        checkRegionExists(site.internalIdentifier) { exists ->
            createRegionIfAbsent(site, callback, this, regionDef, exists)
        }
    }
    internal fun deleteOtherRegions(current: OfflineRegion) {
        // Listing is always started from the UI thread; from any other thread the call re-posts
        // itself there and returns.
        if (!PointrExecutor.isUiThread()) {
            executor.runOnUiThread { deleteOtherRegions(current) }
            return
        }
        val offlineManager = OfflineManager.getInstance(context)
        offlineManager.listOfflineRegions(OtherRegionsDeleter(this, current))
    }
    public companion object {
        private val UTF8Charset = Charset.forName("UTF-8")
        @JvmStatic
        private fun createRegionIfAbsent(
            site: Site,
            listener: PTRMapOfflineUpdateListener?,
            cache: OfflineRegionCache,
            regionDef: OfflineTilePyramidRegionDefinition,
            exists: Boolean
        ) {
            // A region that already exists is reported as complete with progress 100, and no new
            // download is requested.
            if (exists) {
                Plog.v("region already exists for site : " + site.title)
                listener?.onProgress(100.0)
                return
            }
            // For site 12, the metadata is the UTF-8 bytes of {"FIELD_REGION_NAME":"ptr_site_12"}.
            val idJson = encodeRegionName(cache.keyPrefix + site.internalIdentifier) ?: ByteArray(0)
            OfflineManager.getInstance(cache.context)
                .createOfflineRegion(regionDef, idJson, OfflineRegionCreateCallback(listener, site, cache))
        }
        @JvmStatic
        public fun decodeRegionName(metadata: ByteArray): String? {
            return try {
                Gson().fromJson(metadata.toString(UTF8Charset), JsonObject::class.java).get("FIELD_REGION_NAME").asString
            } catch (t: Exception) {
                null
            }
        }
        @JvmStatic
        private fun encodeRegionName(regionTag: String): ByteArray? {
            return try {
                val json = JsonObject()
                json.addProperty("FIELD_REGION_NAME", regionTag)
                json.toString().toByteArray(UTF8Charset)
            } catch (t: Exception) {
                Plog.e("Failed to encode metadata: $t")
                null
            }
        }
    }
}
