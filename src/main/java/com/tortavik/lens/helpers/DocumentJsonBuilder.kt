/*
 * Serializes one captured document into a flat JSONObject. getJsonObject copies each
 * DocumentInformation field under a fixed snake_case key. addSettingsFields then appends values
 * from the shared TortavikLensHelper preferences and settings, so the output depends on what those
 * hold at call time. A nullable object field either falls back to an empty JSONObject or
 * JSONArray, or is kept as explicit JSONObject.NULL. If passed straight through as null, its key
 * is dropped, since org.json's put removes a key given a null value.
 */
package com.tortavik.lens.helpers

import com.tortavik.lens.helpers.models.DocumentInformation
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DocumentJsonBuilder {
    /**
     * Barcodes is the only key here that is always written, and an absent or empty list becomes
     * JSON null. Every other key is added only when its setting is non-null. JSONArray(it) throws
     * JSONException if the stored value cannot be read as an array.
     */
    @Throws(JSONException::class)
    private fun addSettingsFields(json: JSONObject, count: Int) {
        val barcodeTypes = JSONArray()
        TortavikLensHelper.preferences.barcodes?.let {
            val arr = JSONArray(it)
            if (arr.length() > 0)
                json.put("barcodes", arr)
            else
                json.put("barcodes", JSONObject.NULL)
        } ?: json.put("barcodes", JSONObject.NULL)

        TortavikLensHelper.settings.category?.let {
            json.put("category", it.name)
        }

        TortavikLensHelper.settings.tagsSelected?.let { tags ->
            val arr = JSONArray()
            for (tag in tags) {
                arr.put(tag)
            }
            json.put("tags", arr)
        }

        TortavikLensHelper.settings.customer?.let { c ->
            json.put("contact_id", c.customerId)
            // contact_id is set for any customer, but project_id only when isProject is true;
            // false or null leaves it out.
            c.isProject?.let { isProject ->
                if (isProject) {
                    json.put("project_id", c.id)
                }
            }
        }

        TortavikLensHelper.settings.costCode?.let { c ->
            json.put("cost_code_id", c.id)
        }

        TortavikLensHelper.settings.notes?.let { n ->
            json.put("notes", n)
        }
    }

    /**
     * Throws NullPointerException through the !! on imageBytes when it is null, before any
     * settings are read.
     */
    @Throws(JSONException::class)
    fun getJsonObject(documentParams: DocumentInformation, count: Int): JSONObject {
        val json = JSONObject()

        json.put("package_id", documentParams.packageId)
        json.put("session_id", documentParams.sessionId)
        json.put("uuid", documentParams.uuid)
        json.put("device_oem_id", documentParams.deviceId)
        json.put("device_user_uuid", documentParams.deviceUserUuid)
        json.put("device_host", documentParams.deviceHost)
        json.put("device_model", documentParams.deviceModel)
        // Missing device information becomes an empty object rather than null, so the key stays
        // present.
        json.put("device_information", documentParams.deviceInformation ?: JSONObject())
        json.put("device_platform", documentParams.devicePlatform)
        json.put("app_ver", documentParams.appVer)
        json.put("system_ver", documentParams.systemVersion)
        json.put("sdk_version", documentParams.sdkVersion)
        json.put("carrier_name", documentParams.carrierName)
        json.put("country", documentParams.country)
        json.put("created", documentParams.created)
        json.put("corners", documentParams.corners)
        json.put("document_type", documentParams.documentType)
        json.put("gps_latitude", documentParams.getGpsLatitude())
        json.put("gps_longitude", documentParams.getGpsLongitude())
        json.put("gps_signal_quality", documentParams.gpsSignalQuality)
        json.put("gps_accuracy", documentParams.getGpsAccuracy())
        json.put("image_bytes", documentParams.imageBytes!!)
        json.put("image_compression", documentParams.imageCompression)
        json.put("image_size", documentParams.imageSize)
        json.put("orientation_direction", documentParams.orientationDirection)
        json.put("source", documentParams.source)
        json.put("timezone", documentParams.timezone)
        json.put("timezone_offset", documentParams.timezoneOffset)
        json.put("torch_mode", documentParams.torchMode)
        // The boolean default is sent as 1 or 0, not true or false.
        json.put("is_reimbursable", if (TortavikLensHelper.settings.isReimbursableDefault) 1 else 0)
        json.put("auto_cropped", documentParams.autoCropped)
        json.put("blur_detected", documentParams.blurDetected)
        // An unknown is_blurry is kept as explicit JSON null rather than dropped.
        json.put("is_blurry", documentParams.isBlurry ?: JSONObject.NULL)
        json.put("document_detected", documentParams.documentDetected)
        json.put("frames_count", documentParams.framesCount)
        json.put("external_id", documentParams.externalId)
        json.put("device_user_uuid", documentParams.deviceUserUuid)
        json.put("categories", documentParams.categories ?: JSONArray())
        json.put("device_angle", documentParams.deviceAngle)
        json.put("detected_objects", documentParams.detectedObjects ?: JSONArray())
        json.put("lcd_scores", documentParams.lcdScores ?: JSONArray())
        json.put("stitches", documentParams.stitches)
        json.put("lcd_result", documentParams.lcdResults ?: JSONObject.NULL)
        json.put("uploading_connection", documentParams.uploadingConnection)
        json.put("uploading_speed", documentParams.uploadingSpeed)
        json.put("version", documentParams.version)
        json.put("is_ocr_ok", documentParams.isOcrOk)
        json.put("is_pdf", documentParams.isPdf)
        json.put("device_processing_time", documentParams.deviceProcessingTime)
        json.put("inference_time_crop", documentParams.inferenceCropTime)
        json.put("inference_time_blur", documentParams.inferenceBlurTime)
        json.put("inference_time_lcd", documentParams.inferenceLCDTime)
        json.put("events", documentParams.events)
        json.put("lens_settings", documentParams.settings)
        json.put("meta", documentParams.meta)

        // Runs last, so any key it writes replaces a same-named key set above.
        addSettingsFields(json, count)

        return json
    }
}
