package com.sellaren.ips.internal.obfuscated

import java.io.File

/**
 * The store of downloaded map files: one file and version per map key and format.
 */
interface MapHandler {
    /** The stored file; throws when none is stored for the key. */
    fun getFile(mapKey: String, format: MapResource.Format): File

    /** The version of the stored file; throws when none is stored for the key. */
    fun getVersionId(mapKey: String, format: MapResource.Format): String

    /** Where a download for the key is written before it is stored. */
    fun downloadDirectory(mapKey: String): File

    /** Records a downloaded file as the key's file of that format and version. */
    fun store(mapKey: String, format: MapResource.Format, file: File, versionId: String)

    /** Forgets the key's file of that format, so it is downloaded again. */
    fun invalidate(mapKey: String, format: MapResource.Format)
}
