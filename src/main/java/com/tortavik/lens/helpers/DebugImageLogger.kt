/*
 * Saves debug copies of images under fixed JPEG names through BitmapHelper, only while
 * TortavikLensHelper.settings.saveLogsIsOn is true; with that setting off each call does nothing.
 * Cropped and stitched images are read back from a stored file by name, while the original arrives
 * as JPEG bytes.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.BitmapFactory

object DebugImageLogger {

    fun saveCroppedImage(context: Context, fileName: String) {
        if (TortavikLensHelper.settings.saveLogsIsOn) {
            BitmapHelper.saveBitmap(
                BitmapHelper.fileToBitmap(FilesHelper.getFileByName(context, fileName)),
                "tortavik_logs_cropped.jpeg", context
            )
        }
    }

    fun saveOriginalImage(context: Context, jpegByteArray: ByteArray) {
        if (TortavikLensHelper.settings.saveLogsIsOn) {
            // decodeByteArray gives null for bytes it cannot decode, and then nothing is saved.
            val bitmap = BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.size, BitmapFactory.Options())
            bitmap?.let {
                BitmapHelper.saveBitmap(it, "tortavik_logs_original.jpeg", context)
            }
        }
    }

    fun saveStitchedImage(context: Context, fileName: String) {
        if (TortavikLensHelper.settings.saveLogsIsOn) {
            BitmapHelper.saveBitmap(
                BitmapHelper.fileToBitmap(FilesHelper.getFileByName(context, fileName)),
                "tortavik_logs_stitched.jpeg", context
            )
        }
    }
}
