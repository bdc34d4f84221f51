package com.tortavik.lens.helpers

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Helper for zipping and deleting files.
 */
object FileHelper {
    /**
     * When true, every method here jumps straight to its catch block.
     */
    private var forceError = false

    /**
     * Deletes the given files from the device.
     * @param files the file names.
     * @param context the context of the application.
     */
    fun deleteFiles(files: Array<String>, context: Context?) {
        // A null context makes the call do nothing.
        if (context == null) return
        try {
            if (forceError) throw Exception("test")
            for (imagePath in files) {
                val file: File = FilesHelper.getFileByName(context, imagePath)
                // A failed delete is logged and the loop continues. A thrown exception stops the
                // remaining deletes.
                if (!file.delete()) {
                    logFileNotDeleted(imagePath)
                }
            }
        } catch (e: Exception) {
            LensLogger.d("deleteFiles", "Error deleting files", e)
        }
    }
    /**
     * Deletes the zip file from the app's external files directory.
     * @param zipFileName the zip file name.
     * @param context the context of the application.
     */
    fun deleteZipFile(zipFileName: String, context: Context?) {
        if (context == null) return
        try {
            if (forceError) throw Exception("test")
            // Same location that zip() writes to.
            val zipFile = File("${context.getExternalFilesDir(null)}/$zipFileName")
            if (!zipFile.delete()) {
                logFileNotDeleted(zipFileName)
            }
        } catch (e: Exception) {
            LensLogger.d("deleteZipFile", "Error deleting zip file: " + zipFileName, e)
        }
    }
    /**
     * Writes the given files into a zip file in the app's external files directory.
     * @param files the file names.
     * @param zipFileName the zip file name.
     * @param context the context of the application.
     */
    fun zip(files: Array<String>, zipFileName: String, context: Context?) {
        if (context == null) return
        // Any existing zip with this name is overwritten.
        val zipFile = "${context.getExternalFilesDir(null)}/$zipFileName"
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            FileOutputStream(zipFile).use {
                @Suppress("BlockingMethodInNonBlockingContext")
                ZipOutputStream(BufferedOutputStream(it)).use { output ->
                    val data = ByteArray(80000)
                    for (fileName in files) {
                        val file = FilesHelper.getFileByName(context, fileName)
                        FileInputStream(file.absolutePath).use { fileInputStream ->
                            BufferedInputStream(
                                fileInputStream,
                                80000
                            ).use { input ->
                                val name = fileName.substringAfterLast("/")
                                // Only the last path segment is used as the entry name. Two files
                                // with the same name make putNextEntry throw, leaving a partial
                                // zip.
                                output.putNextEntry(ZipEntry(name))
                                var count: Int
                                // Copies in chunks of up to 80000 bytes until read returns -1. The
                                // buffer is shared by all entries.
                                while (input.read(data).also { num -> count = num } != -1) {
                                    output.write(data, 0, count)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so the caller cannot tell whether the zip is complete.
            LensLogger.d("zip", "Error zipping files", e)
        }
    }

    private fun logFileNotDeleted(fileName: String) {
        LensLogger.d("LogHelper", "File $fileName was not deleted")
    }
}
