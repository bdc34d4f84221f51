/*
 * Builds the JSON parameters sent with an upload and picks one of two request shapes by document
 * type. getParams reads the settings and preferences and derives optional device, version and
 * platform tags. It then builds an OtherRequest for eleven listed document types and a
 * ReceiptRequest for every other type. getParams returns that request's toJson output directly, so
 * callers get JSON and never hold a request object. JSONObject.put drops a key whose value is
 * null, so unset options are absent from the JSON rather than sent as null.
 */
package com.tortavik.lens.helpers.models

import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.TortavikLensSettings
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sealed, so only the two nested request types implement it.
 */
internal sealed interface UploadRequest {

    /**
     * Holds the full option set for receipt-style uploads. Every flag is nullable, and a null flag
     * is left out of the JSON rather than sent as false.
     */
    data class ReceiptRequest(
        val packagePath: String? = null,
        val bucket: String? = null,
        val autoDelete: Boolean = false,
        private val tags: ArrayList<String>? = null,
        private val documentType: String? = "receipt",
        private val categories: ArrayList<String>? = null,
        private val boundingBoxesIsOn: Boolean? = false,
        private val boostModeIsOn: Boolean? = false,
        private val computeIsOn: Boolean? = true,
        private val parseAddressIsOn: Boolean? = false,
        private val detectBlurResponseIsOn: Boolean? = false,
        private val confidenceDetailsIsOn: Boolean? = false,
        private var async: Boolean? = false,
        private var tagDeviceId: String? = null,
        private var tagDeviceLensVersion: String? = null,
        private var tagPlatform: String? = null,
        private val uploadingTimeMillis: Long? = null,
    ) : UploadRequest {

        /**
         * Maps each option to a snake_case key. The tags, device_data and async keys appear only
         * when their inputs are present, while categories is always written, even as an empty
         * array.
         */
        fun toJson(): JSONObject {
            return JSONObject().apply {
                put("package_path", packagePath)
                put("bucket", bucket)
                put("auto_delete", autoDelete)
                put("document_type", documentType)
                put("bounding_boxes", boundingBoxesIsOn)
                put("boost_mode", boostModeIsOn)
                put("compute", computeIsOn)
                put("parse_address", parseAddressIsOn)
                put("detect_blur", detectBlurResponseIsOn)
                put("confidence_details", confidenceDetailsIsOn)

                val categoriesArray = JSONArray()
                // A null category list gives the same empty array as an empty list.
                categories?.let { categories -> for (category in categories) categoriesArray.put(category) }

                // The tags key is added only when at least one tag source is non-null; an empty
                // but non-null tags list still gives an empty array.
                if (tags != null || tagDeviceId != null || tagDeviceLensVersion != null || tagPlatform != null) {
                    val jsonTags = JSONArray()

                    // User tags come first, then the automatic tags in a fixed order. For example,
                    // tags a with only the platform tag enabled gives a, then platform:android.
                    tags?.let { tags -> for (tag in tags) jsonTags.put(tag) }

                    tagDeviceId?.let { jsonTags.put(it) }
                    tagDeviceLensVersion?.let { jsonTags.put(it) }
                    tagPlatform?.let { jsonTags.put(it) }

                    put("tags", jsonTags)
                }

                // For example, 250 ms becomes 0.25, 0 ms becomes 0.001 and 400000 ms becomes
                // 300.0. The value is nested as device_data.meta.upload_time_s.
                if (uploadingTimeMillis != null) {
                    // Upload time in seconds, clamped to [0.001, 300]
                    val seconds = (uploadingTimeMillis.toFloat() / 1_000.0f)
                        .coerceAtLeast(0.001f)
                        .coerceAtMost(300.0f)
                    val meta = JSONObject().put("upload_time_s", seconds)
                    put("device_data", JSONObject().put("meta", meta))
                }

                // Only a non-null async flag is written; the factory passes either the webhook
                // setting or false.
                if (async != null)
                    put("async", async)
                put("categories", categoriesArray)
            }
        }

        /**
         * Replaces the generated text with a Receipt label and lists every constructor value, the
         * private ones included.
         */
        override fun toString(): String {
            return "Receipt(" +
                    "packagePath=$packagePath, " +
                    "bucket=$bucket, " +
                    "autoDelete=$autoDelete, " +
                    "tags=$tags, " +
                    "documentType=$documentType, " +
                    "categories=$categories, " +
                    "boundingBoxesIsOn=$boundingBoxesIsOn, " +
                    "boostModeIsOn=$boostModeIsOn, " +
                    "computeIsOn=$computeIsOn, " +
                    "parseAddressIsOn=$parseAddressIsOn, " +
                    "detectBlurResponseIsOn=$detectBlurResponseIsOn, " +
                    "confidenceDetailsIsOn=$confidenceDetailsIsOn, " +
                    "async=$async, " +
                    "tagDeviceId=$tagDeviceId, " +
                    "tagDeviceLensVersion=$tagDeviceLensVersion, " +
                    "tagPlatform=$tagPlatform, " +
                    "uploadingTimeMillis=$uploadingTimeMillis" +
                    ")"
        }
    }

    /**
     * Minimal request for the non-receipt document types. It sends only the storage location,
     * auto-delete and an optional template; categories, tags, flags and upload time are not sent.
     */
    data class OtherRequest(
        val packagePath: String?,
        val bucket: String?,
        val autoDelete: Boolean,
        private val templateName: String?,
    ) : UploadRequest {

        fun toJson(): JSONObject {
            return JSONObject().apply {
                // template_name is left out when null, the same way put treats other null values.
                if (templateName != null) {
                    put("template_name", templateName)
                }
                put("package_path", packagePath)
                put("bucket", bucket)
                put("auto_delete", autoDelete)
            }
        }

        override fun toString(): String {
            return "Other(packagePath=$packagePath, bucket=$bucket, autoDelete=$autoDelete, templateName=$templateName)"
        }
    }

    /**
     * Named RequestFactory, so getParams is called on UploadRequest directly.
     */
    companion object RequestFactory {
        /**
         * Returns JSON that is ready to send, not a request object. templateName reaches only
         * OtherRequest, while categories and uploadingTimeMillis reach only ReceiptRequest.
         */
        fun getParams(
            categories: ArrayList<String>?,
            packagePath: String,
            documentType: String,
            bucket: String?,
            settings: TortavikLensSettings,
            preferences: AppPreferences,
            templateName: String?,
            uploadingTimeMillis: Long?,
        ): JSONObject {
            // Each auto-tag is null when its setting is off, which keeps it out of the tags array.
            // The device tag embeds the uuid stored in preferences.
            val tagDeviceId =
                if (settings.autoTagDeviceId) "device_id:${preferences.uuid}" else null
            val tagDeviceLensVersion =
                if (settings.autoTagLensVersion) "lens_version:2.0.0.11" else null
            val tagPlatform = if (settings.autoTagPlatform) "platform:android" else null
            return when {
                // The first matching branch wins. All eleven types listed here take the
                // OtherRequest shape.
                documentType == DocumentType.BUSINESS_CARD.value ||
                        documentType == DocumentType.CHECK.value ||
                        documentType == DocumentType.W2.value ||
                        documentType == DocumentType.W9.value ||
                        documentType == DocumentType.BANK_STATEMENTS.value ||
                        documentType == DocumentType.INSURANCE_CARD.value ||
                        documentType == DocumentType.PASSPORT.value ||
                        documentType == DocumentType.DRIVER_LICENSE.value ||
                        documentType == DocumentType.NUTRITION_FACTS.value ||
                        documentType == DocumentType.SHIPPING_LABEL.value ||
                        documentType == DocumentType.ANY_DOCUMENT.value -> {
                    OtherRequest(
                        packagePath = packagePath,
                        bucket = bucket,
                        autoDelete = settings.autoDeleteAfterProcessing,
                        templateName = templateName,
                    ).toJson()
                }

                documentType == DocumentType.RECEIPT.value ||
                        documentType == DocumentType.LONG_RECEIPT.value -> {
                    // Receipt and long receipt are the only types that send the user's configured
                    // tags and use the webhook setting as the async flag.
                    ReceiptRequest(
                        packagePath = packagePath,
                        bucket = bucket,
                        autoDelete = settings.autoDeleteAfterProcessing,
                        tags = settings.tags,
                        documentType = documentType,
                        categories = categories,
                        boundingBoxesIsOn = settings.boundingBoxesIsOn,
                        boostModeIsOn = settings.boostModeIsOn,
                        computeIsOn = settings.computeIsOn,
                        parseAddressIsOn = settings.parseAddressIsOn,
                        detectBlurResponseIsOn = settings.detectBlurResponseIsOn,
                        confidenceDetailsIsOn = settings.confidenceDetailsIsOn,
                        async = settings.webhookIsOn,
                        tagDeviceId = tagDeviceId,
                        tagDeviceLensVersion = tagDeviceLensVersion,
                        tagPlatform = tagPlatform,
                        uploadingTimeMillis = uploadingTimeMillis,
                    ).toJson()
                }

                else -> {
                    // Unlisted types still get the receipt shape and the auto-tags, but no user
                    // tags, and async is forced to false.
                    ReceiptRequest(
                        packagePath = packagePath,
                        bucket = bucket,
                        autoDelete = settings.autoDeleteAfterProcessing,
                        tags = null,
                        documentType = documentType,
                        categories = categories,
                        boundingBoxesIsOn = settings.boundingBoxesIsOn,
                        boostModeIsOn = settings.boostModeIsOn,
                        computeIsOn = settings.computeIsOn,
                        parseAddressIsOn = settings.parseAddressIsOn,
                        detectBlurResponseIsOn = settings.detectBlurResponseIsOn,
                        confidenceDetailsIsOn = settings.confidenceDetailsIsOn,
                        async = false,
                        tagDeviceId = tagDeviceId,
                        tagDeviceLensVersion = tagDeviceLensVersion,
                        tagPlatform = tagPlatform,
                        uploadingTimeMillis = uploadingTimeMillis,
                    ).toJson()
                }
            }
        }
    }
}
