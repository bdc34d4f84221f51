package com.sellaren.ips.internal.obfuscated

/*
 * The steps MapUpdater.resolveWithFallback takes for each download outcome: a log line, and the
 * result made from the version of the stored map file.
 */

private fun logInfo(message: String) {
    val log = IpsLog.INSTANCE
    val priority = log.priorities.info
    if (priority >= log.logLevel && log.logLevel != 0) log.printer.apply(priority, log.tag, message)
}

class MapFallbackLogger(private val mapKey: String) : () -> Unit {
    override fun invoke() = logInfo("Using the stored map data for map key $mapKey.")
}

class MapDownloadSuccessLogger(private val mapKey: String, private val result: MapDownloadResult) : () -> Unit {
    override fun invoke() = logInfo("Downloaded map data ${(result as? MapDownloadResult.Downloaded)?.versionId} for map key $mapKey.")
}

class NoUpdateLogger(private val mapKey: String, private val result: MapDownloadResult) : () -> Unit {
    override fun invoke() = logInfo("Map data ${(result as? MapDownloadResult.NoUpdate)?.versionId} for map key $mapKey is up to date.")
}

/** A failed download falls back on the stored file. */
object VersionIdToMapResult : (String) -> MapDownloadResult {
    override fun invoke(versionId: String): MapDownloadResult = MapDownloadResult.Success.Existing(versionId)
}

class DownloadedMapResultMapper(private val result: MapDownloadResult) : (String) -> MapDownloadResult {
    override fun invoke(versionId: String): MapDownloadResult = MapDownloadResult.Success.Updated(versionId)
}

class NoUpdateResultMapper(private val result: MapDownloadResult) : (String) -> MapDownloadResult {
    override fun invoke(versionId: String): MapDownloadResult = MapDownloadResult.Success.Unchanged(versionId)
}
