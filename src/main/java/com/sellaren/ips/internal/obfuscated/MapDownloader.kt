package com.sellaren.ips.internal.obfuscated

/**
 * Brings the map file of a map key up to date: asks the SDK service for the key's pointer info
 * (latest version and file URLs) and downloads the SLNR file when the stored one is of another
 * version.
 */
class MapDownloader @JvmOverloads constructor(
    private val mapHandler: MapHandler,
    private val apiKey: String,
    private val mapKey: String,
    private val pointerInfoSource: PointerInfoSource = MapKeyPointerInfoRepository(),
    private val fileFetcher: FileFetcher = FileDownloader(),
) {
    fun invoke(): MapDownloadResult = try {
        val info = pointerInfoSource.fetchPointerInfo(apiKey, mapKey, TIMEOUT_MS)
        val stored = try {
            mapHandler.getFile(mapKey, MapResource.Format.SLNR)
            mapHandler.getVersionId(mapKey, MapResource.Format.SLNR)
        } catch (e: Exception) {
            null
        }
        if (stored == info.mapVersionId) {
            MapDownloadResult.NoUpdate(stored)
        } else {
            val url = info.urls[MapResource.Format.SLNR.name]
                ?: throw SdkException("No ${MapResource.Format.SLNR} file for map key $mapKey")
            val file = fileFetcher.fetch(url, mapHandler.downloadDirectory(mapKey), TIMEOUT_MS, null)
            mapHandler.store(mapKey, MapResource.Format.SLNR, file, info.mapVersionId)
            MapDownloadResult.Downloaded(info.mapVersionId)
        }
    } catch (e: Exception) {
        MapDownloadResult.Failed(e)
    }

    private companion object {
        const val TIMEOUT_MS = 20_000
    }
}
