/*
 * Wraps the Android photo picker and MediaStore for image input. createImagePickerLauncher
 * registers a single-select or multi-select picker, chosen by the current settings, and its result
 * always reaches the callback as a list of URIs. requestGallery then launches that picker for
 * images only. The other methods stand alone: getPath resolves a URI to a file path,
 * getLastImageTakenByUser loads the newest photo as a scaled, rotated bitmap, and getBitmap
 * decodes a content URI. The last two return null on any failure.
 */
package com.tortavik.lens.extrahelpers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.tortavik.lens.helpers.BitmapHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.TortavikLensHelper
import java.io.File

/**
 * Helpers for retrieving images from the gallery.
 */
object GalleryHelper {

    private fun deliverSingleResult(
        resultsCallback: (List<Uri>) -> Unit,
        uri: Uri?,
    ) {
        // A cancelled pick delivers null, which becomes an empty list, so the callback sees zero
        // or one URI.
        val uris = listOfNotNull(uri)
        resultsCallback.invoke(uris)
    }

    private fun deliverMultipleResults(
        resultsCallback: (List<Uri>) -> Unit,
        uris: List<Uri>,
    ) {
        // The multi-select contract already yields a list, which is empty on cancel, so it passes
        // through as is.
        resultsCallback.invoke(uris)
    }

    /**
     * Creates an ActivityResultLauncher for the appropriate gallery picker type.
     * Multi-select uses PickMultipleVisualMedia, single-select uses PickVisualMedia.
     */
    fun createImagePickerLauncher(
        fragment: Fragment,
        resultsCallback: (List<Uri>) -> Unit,
    ): ActivityResultLauncher<PickVisualMediaRequest> {
        // The picker type is fixed when the launcher is registered, so changing the setting later
        // does not affect an existing launcher. Registration must happen before the fragment is
        // started, as registerForActivityResult requires.
        if (TortavikLensHelper.settings.galleryMultipleSelectionIsOn) {
            // packageMaxScans must be non-null here, or the !! throws. It caps how many images the
            // user can pick.
            val maxScans = TortavikLensHelper.settings.packageMaxScans!!
            return fragment.registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(
                    maxScans,
                ),
            ) { uris: List<Uri> ->
                deliverMultipleResults(resultsCallback, uris)
            }
        } else {
            return fragment.registerForActivityResult(
                ActivityResultContracts.PickVisualMedia(),
            ) { uri: Uri? ->
                deliverSingleResult(resultsCallback, uri)
            }
        }
    }

    @SuppressLint("IntentReset")
    fun requestGallery(
        fragment: Fragment,
        launcher: ActivityResultLauncher<PickVisualMediaRequest>?,
    ) {
        // A null launcher makes this a no-op. Every launch requests images only, for both launcher
        // types.
        launcher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun getPath(
        activity: Activity,
        uri: Uri?,
    ): String? {
        if (uri == null) {
            return null
        }
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity.contentResolver.query(uri, projection, null, null, null)
        // When a cursor comes back, the path in its first row is returned, and it may be null. The
        // URI's own path is the fallback only when the query yields no cursor. use closes the
        // cursor either way.
        if (cursor != null) cursor.use {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val pathImg: String? = cursor.getString(columnIndex)
            return pathImg
        }
        return uri.path
    }

    fun getLastImageTakenByUser(context: Context): Bitmap? {
        try {
            // Only API 29 and above query the store. Older versions fall through and return null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val projection =
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.ImageColumns.ORIENTATION,
                    )

                // Rows are sorted by DATE_TAKEN, newest first, so the first row is the most recent
                // image.
                val cursor: Cursor? =
                    context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC",
                    )

                cursor?.use {
                    if (it.moveToFirst()) {
                        // Columns are read by their position in the projection: 1 is DATA, the
                        // file path, and 5 is ORIENTATION. A null value assigned to these non-null
                        // Strings throws and ends in the catch.
                        val path: String = it.getString(1)
                        // Get the last image's orientation
                        val imageOrientation: String = it.getString(5)
                        LensLogger.d("GalleryHelper", "imageOrientation: $imageOrientation")

                        val imgFile = File(path)
                        if (imgFile.exists()) {
                            // The decoded image is scaled through BitmapHelper with 100f, then
                            // rotated by the stored orientation in degrees. A failed decode trips
                            // the !! and returns null through the catch.
                            val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)!!
                            return BitmapHelper.rotateBitmap(
                                BitmapHelper.createScaledBitmap(myBitmap, 100f),
                                imageOrientation.toFloat(),
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged at debug level and swallowed, so callers only ever see null.
            LensLogger.d("GalleryHelper", e.message ?: "")
        }
        return null
    }

    /**
     * Reads a bitmap from a content URI, handling API differences.
     */
    fun getBitmap(context: Context, uri: Uri): Bitmap? {
        return try {
            // ImageDecoder exists only from API 28, so older versions use the MediaStore call. By
            // default, ImageDecoder returns an immutable bitmap.
            if (Build.VERSION.SDK_INT < 28) {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } else {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            }
        } catch (e: Exception) {
            // Decode errors are logged and returned as null instead of thrown.
            LensLogger.d("GalleryHelper", e.message ?: "")
            null
        }
    }
}
