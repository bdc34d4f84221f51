/*
 * Copies scan images from the app's external Pictures folder into the device gallery, and resolves
 * image names to files in that folder. backUpImagesOnGallery is the entry point: it checks the
 * preference and the device, resolves each name through getFileByName and passes existing files to
 * copyToGallery. copyToGallery writes a "_gallery" copy beside the source and registers it with
 * MediaStore on Android 10 and later, or with the media scanner before that. getAppFilesDir
 * supplies the folder for both lookups and copies. The flags failStage and failAfterCopy are
 * shared state that force single failure branches.
 */
package com.tortavik.lens.helpers

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tortavik.lens.helpers.preferences.AppPreferences
import java.io.File
import java.io.IOException

internal object FilesHelper {

    // Used for Unit tests
    private var failStage:Int = 0
    /**
     * When set, getAppFilesDir throws after building its fallback path and ends up in the final
     * fallback. failStage values: 1 throws after the copy, 2 forces the legacy scanner path, 3
     * forces the null-directory branch, 4 throws after the MediaStore update.
     */
    private var failAfterCopy = false

    /**
     * True on API 29 (Q) and later, unless failStage is 2.
     */
    private fun useScopedStorage() : Boolean {
        return if ((failStage == 2)) {
            false
            // This is for scoped storage. Setting it Android 10+ (SDK 29+)
        } else Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    private fun getAppFilesDir(context: Context, type: String?) : File {
        // getExternalFilesDir can return null when shared storage is not available.
        var dir = context.getExternalFilesDir(type)
        if (failStage == 3) {
            dir = null
        }
        if (dir == null) {
            try {
                val rootPath = context.getExternalFilesDir(null).toString()
                // Rebuilds the typed folder under the root external files folder, e.g. ".../files"
                // + "/Pictures/", and creates it if it is absent.
                dir = File( rootPath + (if (type != null) "/$type/" else "") )
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                if (failAfterCopy) throw IOException()

            } catch (e: Exception) {
                // The last fallback is a relative path named by the DIRECTORY_PICTURES constant,
                // not a folder under external storage.
                dir = File(Environment.DIRECTORY_PICTURES)
            }
        }
        return dir!!
    }

    /**
     * Copies the given image from the app's local files to the Gallery
     *
     * @param file Image source
     * @param context The Context
     */
    private fun copyToGallery(file: File, context: Context) {
        val pictureDir = getDirectoryPictures(context)
        // A ".jpeg" suffix is renamed, e.g. "scan.jpeg" becomes "scan_gallery.jpg"; other names
        // get "_gallery.jpg" after their base name, e.g. "image_0.jpg" becomes
        // "image_0_gallery.jpg", so the copy never replaces the source in the same folder.
        val filename = file.name.replace(".jpeg", "_gallery.jpg")
            .let { if (it == file.name) "${file.nameWithoutExtension}_gallery.jpg" else it }
        // This is the same folder as the source, since getDirectoryPictures and getFileByName both
        // use getAppFilesDir with DIRECTORY_PICTURES.
        val fileInGallery = File(pictureDir, filename)
        try {
            fileInGallery.createNewFile()
            // Overwrite is allowed, so backing up the same image twice replaces the earlier copy
            // instead of failing.
            file.copyTo(fileInGallery, true)

            if (failStage == 1) throw IOException()

            val contentValues = ContentValues()
            // Both helpers catch their own exceptions, so only an IOException from the copy
            // reaches the catch below.
            if (useScopedStorage()) {
                // Scoped Storage
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    insertIntoMediaStore(contentValues, fileInGallery, context)
                }
            } else {
                // External storage
                scanIntoGallery(contentValues, fileInGallery, context)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The row is inserted as pending, filled from the file, then marked not pending through an
     * update, so the gallery shows it only once the bytes are written; on any failure the inserted
     * row is deleted, so no half-written entry stays.
     */
    private fun insertIntoMediaStore(values: ContentValues, file: File, context: Context) {
        var uri: Uri? = null
        try {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.IS_PENDING, true)

            uri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            val fos = context.contentResolver.openOutputStream(uri!!)!!
            fos.use { out ->
                file.inputStream().use { fis ->
                    fis.copyTo(out)
                }
            }

            values.put(MediaStore.Images.Media.IS_PENDING, false)
            // The same values, now with IS_PENDING false, are written back to the row.
            context.contentResolver.update(uri, values, null, null)

            if (failStage == 4) throw IOException()

        } catch (e: Exception) {
            LensLogger.error("FilesHelper", "Exception:", e)
            uri?.let {
                context.contentResolver.delete(it, null, null)
            }
        }
    }

    /**
     * Used below Android 10: the row points at the file path through DATA, and the media scanner
     * is asked to index the file; a failed step deletes any row already inserted.
     */
    private fun scanIntoGallery(values: ContentValues, file: File, context: Context) {
        var uri: Uri? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATA, file.path)

            uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg")) { MediaScanner, uri ->
                onMediaScanCompleted(MediaScanner, uri)
            }

        } catch (e: Exception) {
            LensLogger.error("FilesHelper", "Exception:", e)
            uri?.let {
                context.contentResolver.delete(it, null, null)
            }
        }
    }

    private fun onMediaScanCompleted(MediaScanner : String?, uri : Uri?) {
        LensLogger.debug("FilesHelper","Image scan completed")
    }

    /**
     * Returns without copying when the gallery backup preference is off or when the device name
     * matches the excluded model; names whose file does not exist are skipped silently.
     */
    fun backUpImagesOnGallery(context: Context, files:Array<String>) {
        if (!AppPreferences(context).backUpImageInGallery) {
            return
        }

        // Images are not backed up on Alcatel 3V devices
        val deviceHelper = DeviceNameHelper()
        val deviceName = deviceHelper.getDeviceName()
        val isAlcatel3V = deviceName.contains("Alcatel 3V")

        if (isAlcatel3V) {
            return
        }
        for(filename in files){
            val file = getFileByName(context, filename)
            if (file.exists()) {
                copyToGallery(file, context)
            }
        }
    }

    fun getDirectoryPictures(context: Context) : String{
        return getAppFilesDir(context, Environment.DIRECTORY_PICTURES).absolutePath
    }

    /**
     * Gets an image from the app's files given its name
     *
     * @param fileName Image name
     * @return The file
     */
    fun getFileByName(context: Context, fileName: String): File {
        val directoryPictures = getAppFilesDir(context, Environment.DIRECTORY_PICTURES).toString()
        // fileName is appended as a relative path, so "image_0.jpg" resolves to "<Pictures
        // folder>/image_0.jpg".
        return File("$directoryPictures/$fileName")
    }
}
