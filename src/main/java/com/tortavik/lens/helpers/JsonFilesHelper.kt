/*
 * Prepares captured images for upload. For each image, it first writes document metadata as JSON
 * into the image's EXIF MakerNote and UserComment. It then writes a per-frame JSON file,
 * serverN.json, built from the shared DocumentInformation. Finally it copies the image to
 * imageN.jpg in the pictures directory. Any exception during the whole batch is logged, reported
 * to analytics and turned into an empty result.
 */
package com.tortavik.lens.helpers

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import com.tortavik.lens.helpers.models.DocumentInformation
import java.io.File
import java.io.FileWriter
import java.io.Writer
import org.json.JSONObject

object JsonFilesHelper {
    
    private var unitTestMode = false

    /**
     * Existing MakerNote and UserComment values are nested into the new JSON under original_*
     * keys, so overwriting both tags keeps the old text. The file is rewritten in place by
     * saveAttributes.
     */
    private fun writeExifMetadata(originalFile: File, documentInformation: DocumentInformation) {
        val exif = ExifInterface(originalFile.absolutePath)

        // Read original Exif values
        val originalMakerNote = exif.getAttribute(ExifInterface.TAG_MAKER_NOTE)
        val originalUserComment = exif.getAttribute(ExifInterface.TAG_USER_COMMENT)

        // Keep the original values in the new JSON
        val jsonObject = JSONObject()

        originalMakerNote?.let {
            jsonObject.put("original_maker_note", it)
        }
        originalUserComment?.let {
            jsonObject.put("original_user_comment", it)
        }

        // Add the fields
        jsonObject.put("package_id", documentInformation.packageId)
        jsonObject.put("uuid", documentInformation.uuid)
        jsonObject.put("device_oem_id", documentInformation.deviceId)
        jsonObject.put("device_host", documentInformation.deviceHost)
        jsonObject.put("device_model", documentInformation.devicePlatform)
        jsonObject.put("device_model", documentInformation.deviceInformation)
        jsonObject.put("app_ver", documentInformation.appVer)
        jsonObject.put("system_ver", documentInformation.systemVersion)
        jsonObject.put("carrier_name", documentInformation.carrierName)
        jsonObject.put("country", documentInformation.country)
        jsonObject.put("created", documentInformation.created)
        jsonObject.put("document_type", documentInformation.documentType)
        jsonObject.put("gps_latitude", documentInformation.getGpsLatitude())
        jsonObject.put("gps_longitude", documentInformation.getGpsLongitude())
        jsonObject.put("gps_signal_quality", documentInformation.gpsSignalQuality)
        jsonObject.put("gps_accuracy", documentInformation.getGpsAccuracy())
        jsonObject.put("image_bytes", documentInformation.imageBytes)
        jsonObject.put("image_compression", documentInformation.imageCompression)
        jsonObject.put("orientation_direction", documentInformation.orientationDirection)
        jsonObject.put("source", documentInformation.source)
        jsonObject.put("timezone", documentInformation.timezone)
        jsonObject.put("timezone_offset", documentInformation.timezoneOffset)
        jsonObject.put("torch_mode", documentInformation.torchMode)
        jsonObject.put("auto_cropped", documentInformation.autoCropped)
        jsonObject.put("blur_detected", documentInformation.blurDetected)
        jsonObject.put("document_detected", documentInformation.documentDetected)
        jsonObject.put("device_angle", documentInformation.deviceAngle)

        // Write the JSON to the MakerNote and UserComment Exif fields
        val jsonString = jsonObject.toString()
        exif.setAttribute(ExifInterface.TAG_MAKER_NOTE, jsonString)
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, jsonString)
        exif.saveAttributes()
    }

    /**
     * Returns file names in pairs, serverN.json and then imageN.jpg for each index. An empty list
     * means failure. isOcrOk needs one entry per file; a shorter list throws inside the try and
     * yields the empty list.
     */
    fun createJsonFiles(context: Context, files: List<String>, uploadId: String, documentInformation: DocumentInformation, isOcrOk: List<Boolean>): MutableList<String> {
        val jsonFileNames = mutableListOf<String>()
        try {

            // When set, this forces the failure path without touching any files.
            if (unitTestMode) {
                throw Exception("Unit test")
            }

            for (i in files.indices) {
                val sourceImageFile = FilesHelper.getFileByName(context, files[i])
                writeExifMetadata(sourceImageFile, documentInformation)

                // Frame numbers count down. With 3 files, index 0 gets "uploadId-2-3" and index 2
                // gets "uploadId-0-3".
                val sessionID = uploadId + "-" + (files.size - i - 1) + "-" + files.size

                LensLogger.debug("JsonFilesHelper", "UploadID: $uploadId Session: $sessionID File: ${files[i]}")

                // The same DocumentInformation is changed on each pass, so its values are those of
                // the last frame after the loop.
                documentInformation.sessionId = sessionID
                // The size is measured after the EXIF rewrite, so it includes the added metadata.
                documentInformation.imageBytes = sourceImageFile.length().toInt()
                documentInformation.framesCount = files.size
                documentInformation.isOcrOk = isOcrOk[i]

                val jsonObject = DocumentJsonBuilder.getJsonObject(documentInformation, i)
                var jsonString = jsonObject.toString()
                // Every backslash is removed. For example, an escaped slash "\/" becomes "/", and
                // any other escape loses its backslash too.
                jsonString = jsonString.replace("\\", "")
                val jsonFileName = "server$i.json"

                val filePath = FilesHelper.getDirectoryPictures(context) + "/" + jsonFileName
                File(filePath).createNewFile()

                val writer: Writer = FileWriter(filePath)
                writer.write(jsonString)
                writer.close()

                // Copy image file to the pictures folder
                val s3File = File(FilesHelper.getDirectoryPictures(context), "image$i.jpg")
                s3File.createNewFile()

                // Overwrite is on, so an imageN.jpg left by an earlier batch is replaced.
                sourceImageFile.copyTo(s3File, true)

                jsonFileNames.add(jsonFileName)
                jsonFileNames.add("image$i.jpg")
            }
            return jsonFileNames
        } catch (e: Exception) {
            LensLogger.error("JsonFilesHelper", "JsonFilesHelper: $e")
            val androidInfo = AnalyticsHelper.getAndroidInfo()
            AnalyticsHelper.sendAnalytics(context, AnalyticsData("", e.message ?: "", androidInfo, "JsonFilesHelper", "0", uploadId)) { }
            // Names added before the failure are dropped, but files already written for them stay
            // on disk.
            jsonFileNames.clear()
            return jsonFileNames
        }
    }
}
