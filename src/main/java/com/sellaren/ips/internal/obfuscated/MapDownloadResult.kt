package com.sellaren.ips.internal.obfuscated

/**
 * Outcomes of a map download. The downloader reports Downloaded, NoUpdate or Failed; the updater
 * resolves them against the stored file into a Success (the version now in use) or a Failure.
 */
sealed class MapDownloadResult {
    /** A new version was downloaded and stored. */
    class Downloaded(val versionId: String) : MapDownloadResult()

    /** The stored file is the latest version. */
    class NoUpdate(val versionId: String) : MapDownloadResult()

    class Failed(val exception: Exception?) : MapDownloadResult()

    sealed class Success(val version: String) : MapDownloadResult() {
        class Updated(version: String) : Success(version)

        class Unchanged(version: String) : Success(version)

        /** The download failed, the stored file of this version stays in use. */
        class Existing(version: String) : Success(version)
    }

    sealed class Failure : MapDownloadResult() {
        /** Worth trying again later. */
        class Retryable(val error: Exception) : Failure()

        /** The attempts end, e.g. when the download was interrupted. */
        class Aborted(val details: Exception) : Failure()
    }
}
