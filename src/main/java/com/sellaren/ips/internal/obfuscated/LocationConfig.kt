/*
 * Stores downloaded map files on disk, one folder per map key. For each key and format, the
 * database keeps a row that names the file and its version. store replaces that row, and
 * invalidate deletes both the file and the row. getFile and getVersionId read the newest row back.
 * Every database access runs while holding this instance's lock.
 */
package com.sellaren.ips.internal.obfuscated

import android.content.ContentValues
import android.content.Context
import java.io.File
import java.io.FileNotFoundException

/**
 * Map files downloaded for the map keys, kept under the app's files directory; each key's file
 * name, format and version are recorded in the map version database.
 */
class LocationConfig private constructor(
    private val directory: File,
    private val database: MapVersionDatabaseHelper,
) : MapHandler {

    class Builder(private val context: Context) {
        fun build(): LocationConfig =
            LocationConfig(File(context.filesDir, "sellaren-maps"), MapVersionDatabaseHelper(context))
    }

    override fun getFile(mapKey: String, format: MapResource.Format): File {
        // With no row for the key and format, this throws FileNotFoundException carrying the key.
        // Calling downloadDirectory also creates the key's folder.
        val file = File(downloadDirectory(mapKey), record(mapKey, format)?.first ?: throw FileNotFoundException(mapKey))
        if (!file.isFile) throw FileNotFoundException(file.path)
        return file
    }

    override fun getVersionId(mapKey: String, format: MapResource.Format): String =
        record(mapKey, format)?.second ?: throw FileNotFoundException(mapKey)

    /**
     * mkdirs creates the folder and any missing parents; its boolean result is not checked.
     */
    override fun downloadDirectory(mapKey: String): File = File(directory, mapKey).apply { mkdirs() }

    override fun store(mapKey: String, format: MapResource.Format, file: File, versionId: String) {
        synchronized(this) {
            val db = database.writableDatabase
            // Deleting first keeps at most one row per key and format, because store is the only
            // writer shown.
            db.delete(TABLE, "map_key = ? AND map_type = ?", arrayOf(mapKey, format.name))
            db.insert(TABLE, null, ContentValues().apply {
                put("map_key", mapKey)
                put("version_id", versionId)
                put("file_name", file.name)
                put("map_type", format.name)
            })
        }
    }

    override fun invalidate(mapKey: String, format: MapResource.Format) {
        synchronized(this) {
            // The file goes before the row, because the row holds the only record of the file's
            // name.
            record(mapKey, format)?.let { File(downloadDirectory(mapKey), it.first).delete() }
            database.writableDatabase.delete(TABLE, "map_key = ? AND map_type = ?", arrayOf(mapKey, format.name))
        }
    }

    /** File name and version recorded for the key, or null. */
    private fun record(mapKey: String, format: MapResource.Format): Pair<String, String>? = synchronized(this) {
        // If several rows match, ordering by _id descending with a limit of one picks the most
        // recently inserted. use closes the cursor.
        database.readableDatabase.query(
            TABLE, arrayOf("file_name", "version_id"), "map_key = ? AND map_type = ?",
            arrayOf(mapKey, format.name), null, null, "_id DESC", "1",
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) to cursor.getString(1) else null }
    }

    private companion object {
        const val TABLE = "map_version"
    }
}
