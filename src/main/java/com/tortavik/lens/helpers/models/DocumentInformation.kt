/*
 * Holds capture, device and app metadata for one scanned document and converts it to and from a
 * flat JSON object keyed by the companion's string constants. fromJson builds a fresh instance by
 * running six private helpers, each filling its own separate set of fields. Each helper assigns a
 * fallback whenever a key is missing, and some of those fallbacks differ from the field
 * initialisers, so a parsed instance and a newly constructed one can disagree. toJson writes the
 * fields back under the same keys and adds GPS accuracy, latitude and longitude derived from the
 * location field. The location field and gpsSignalQuality are written but never read back, so
 * neither survives a round trip.
 */
package com.tortavik.lens.helpers.models

import android.location.Location
import com.tortavik.lens.helpers.DocumentCreator
import org.json.JSONArray
import org.json.JSONObject

/**
 * Mutable holder with no constructor parameters. Every field has a default, so other code or the
 * parsers below can fill an instance piecemeal before it is serialised.
 */
class DocumentInformation {

    var appVer: String = ""
    var sdkVersion: String = ""

    /**
     * Several numeric fields are nullable but start with a value, and fromJson never sets them to
     * null. If other code sets one to null, toJson leaves that key out, because org.json removes a
     * mapping when put is given null.
     */
    var autoCropped: Int? = 0
    var blurDetected: Int? = 0
    /**
     * Starts null and stays null after parsing when is_blurry is absent, so toJson omits the key
     * and the absence carries through a round trip.
     */
    var isBlurry: JSONObject? = null
    var carrierName: String = ""
    var categories: JSONArray? = null
    var corners: JSONArray? = null
    var country: String = ""
    var created: String = ""

    var deviceAngle: Int = 0
    var deviceHost: String = ""
    var deviceId: String = ""
    var deviceInformation: JSONObject? = null

    var devicePlatform: String = ""
    var deviceModel: String = ""
    var deviceUserUuid: String? = null
    var detectedObjects: JSONArray? = null
    /**
     * Defaults to 1 both here and when the key is absent during parsing, while most other flags
     * fall back to 0.
     */
    var documentDetected: Int? = 1
    /**
     * A new instance starts as receipt, but fromJson sets an empty string when document_type is
     * missing, so the two defaults differ.
     */
    var documentType: String = "receipt"
    var externalId: String = ""
    var framesCount: Int? = 0
    var gpsSignalQuality: String = ""

    var imageBytes: Int? = 0
    var imageCompression: Float? = 0.0F
    var imageSize: JSONObject? = null

    var isEmulator: Boolean = false
    var reimbursable: Int? = 0
    var lcdResults: JSONObject? = null
    var lcdScores: JSONArray? = null
    /**
     * Built by joining the two enum values' string forms with an underscore. fromJson replaces it
     * with an empty string when the key is absent.
     */
    var orientationDirection: String = Orientation.PORTRAIT.toString() + "_" + Rotation.DEFAULT.toString()
    var packageId: String = ""

    var sessionId: String = ""
    /**
     * Starts as the SCAN value's string form, but a parsed JSON without a source key yields an
     * empty string instead.
     */
    var source: String = ImportSource.SCAN.toString()
    var stitches: Int = 0
    var systemVersion: String = ""
    var timezone: String = ""
    var timezoneOffset: Float? = 0.0F
    var torchMode: Int? = 0

    var uploadingConnection: String? = null
    var uploadingSpeed: String? = null
    var uuid: String = ""

    var meta: JSONObject? = null
    var version: String? = null
    var settings: JSONObject? = null
    /**
     * Defaults to true here and in parseCaptureInfo, so a missing is_ocr_ok key reads as OCR being
     * fine.
     */
    var isOcrOk: Boolean = true
    var isPdf: Int = 0
    var deviceProcessingTime : Double = 0.0
    var inferenceCropTime : Double = 0.0
    var inferenceBlurTime : Double = 0.0
    var inferenceLCDTime : Double = 0.0

    var events: JSONArray? = null

    var barcodes: JSONArray? = null
    /**
     * Not serialised as an object. toJson flattens it into three numeric keys through the GPS
     * getters, and fromJson never restores it, so it is null on every parsed instance.
     */
    var location: Location? = null

    /**
     * Key names for the flat JSON form. A field round-trips only when fromJson and toJson use keys
     * with the same string for it.
     */
    companion object {
        const val DOCUMENT_INFORMATION: String = "document_information"
        const val APP_VER: String = "app_ver"
        const val AUTO_CROPPED: String = "auto_cropped"
        const val BLUR_DETECTED: String = "blur_detected"
        const val IS_BLURRY: String = "is_blurry"
        const val CARRIER_NAME: String = "carrier_name"
        const val CATEGORIES: String = "categories"
        const val CATEGORY: String = "category"
        const val CORNERS: String = "corners"
        const val COUNTRY: String = "country"
        const val CREATED: String = "created"

        const val DEVICE_ANGLE: String = "device_angle"
        const val DEVICE_HOST: String = "device_host"
        /**
         * The key for deviceId is device_oem_id rather than a name matching the field.
         */
        const val DEVICE_ID: String = "device_oem_id"
        const val DEVICE_INFORMATION: String = "device_information"
        const val DEVICE_PLATFORM: String = "device_platform"
        /**
         * DEVICE_MANUFACTURER and DEVICE_MODEL hold the same string. parseDeviceInfo reads
         * deviceModel through the first and toJson writes it through the second, so the value
         * round-trips only while both stay equal.
         */
        const val DEVICE_MANUFACTURER: String = "device_model"
        const val DEVICE_MODEL: String = "device_model"
        const val DEVICE_USER_UUID: String = "device_user_uuid"
        const val DETECTED_OBJECTS: String = "detected_objects"
        const val DOCUMENT_DETECTED: String = "document_detected"
        const val DOCUMENT_TYPE: String = "document_type"
        const val EXTERNAL_ID: String = "external_id"
        const val FRAMES_COUNT: String = "frames_count"
        const val GPS_LATITUDE: String = "gps_latitude"
        const val GPS_LONGITUDE: String = "gps_longitude"
        const val GPS_SIGNAL: String = "gps_signal_quality"
        const val GPS_ACCURACY: String = "gps_accuracy"

        const val IMAGE_BYTES: String = "image_bytes"
        const val IMAGE_COMPRESSION: String = "image_compression"
        const val IMAGE_SIZE: String = "image_size"
        const val IS_EMULATOR: String = "is_emulator"
        const val IS_REIMBURSABLE: String = "is_reimbursable"
        /**
         * Singular lcd_result, while the scores key is plural lcd_scores.
         */
        const val LCD_RESULTS: String = "lcd_result"
        const val LCD_SCORES: String = "lcd_scores"
        const val ORIENTATION_DIRECTION: String = "orientation_direction"
        const val PACKAGE_ID: String = "package_id"

        const val SDK_VERSION: String = "sdk_version"

        const val SESSION_ID: String = "session_id"
        const val SOURCE: String = "source"
        const val STITCHES: String = "stitches"
        const val SYSTEM_VER: String = "system_ver"
        const val TIMEZONE: String = "timezone"
        const val TIMEZONE_OFFSET: String = "timezone_offset"
        const val TORCH_MODE: String = "torch_mode"

        const val UPLOADING_CONNECTION: String = "uploading_connection"
        const val UPLOADING_SPEED: String = "uploading_speed"
        const val UUID_UUID: String = "uuid"

        const val TAGS: String = "tags"
        const val CUSTOMER_ID: String = "contact_id"
        const val COST_CODE_ID: String = "cost_code_id"
        const val PROJECT_ID: String = "project_id"
        const val NOTES: String = "notes"
        const val META: String = "meta"
        const val VERSION: String = "version"
        /**
         * The settings field is stored under lens_settings, not settings.
         */
        const val SETTINGS: String = "lens_settings"
        const val IS_OCR_OK: String = "is_ocr_ok"
        const val IS_PDF: String = "is_pdf"
        const val DEVICE_PROCESSING_TIME: String = "device_processing_time"
        const val INFERENCE_CROP_TIME: String = "inference_time_crop"
        const val INFERENCE_BLUR_TIME: String = "inference_time_blur"
        const val INFERENCE_LCD_TIME: String = "inference_time_lcd"

        const val EVENTS: String = "events"

        const val BARCODES: String = "barcodes"


        /**
         * Every helper follows one pattern: if the key is present the typed getter is used,
         * otherwise a fallback is assigned. A present key holding the wrong type makes the getter
         * throw JSONException, which escapes fromJson. Only lcdResults and barcodes catch that
         * case.
         */
        private fun parseDocumentBasics(json: JSONObject, docInfo: DocumentInformation) {
            docInfo.documentType = when (json.has(DOCUMENT_TYPE)) {
                true -> json.getString(DOCUMENT_TYPE)
                false -> ""
            }
            docInfo.packageId = when (json.has(PACKAGE_ID)) {
                true -> json.getString(PACKAGE_ID)
                false -> ""
            }
            docInfo.reimbursable = when (json.has(IS_REIMBURSABLE)) {
                true -> json.getInt(IS_REIMBURSABLE)
                false -> 0
            }
            docInfo.deviceAngle = when (json.has(DEVICE_ANGLE)) {
                true -> json.getInt(DEVICE_ANGLE)
                false -> 0
            }
            // Missing arrays become new empty JSONArray instances rather than null, so
            // detectedObjects, lcdScores and corners are never null after parsing.
            docInfo.detectedObjects = when (json.has(DETECTED_OBJECTS)) {
                true -> json.getJSONArray(DETECTED_OBJECTS)
                false -> JSONArray()
            }
            docInfo.lcdScores = when (json.has(LCD_SCORES)) {
                true -> json.getJSONArray(LCD_SCORES)
                false -> JSONArray()
            }
            docInfo.corners = when (json.has(CORNERS)) {
                true -> json.getJSONArray(CORNERS)
                false -> JSONArray()
            }
        }

        /**
         * Fills the session and device identity fields. Every string falls back to empty, and
         * deviceInformation falls back to an empty JSONObject.
         */
        private fun parseDeviceInfo(json: JSONObject, docInfo: DocumentInformation) {
            docInfo.sessionId = when (json.has(SESSION_ID)) {
                true -> json.getString(SESSION_ID)
                false -> ""
            }
            docInfo.uuid = when (json.has(UUID_UUID)) {
                true -> json.getString(UUID_UUID)
                false -> ""
            }
            docInfo.devicePlatform = when (json.has(DEVICE_PLATFORM)) {
                true -> json.getString(DEVICE_PLATFORM)
                false -> ""
            }
            docInfo.deviceModel = when (json.has(DEVICE_MANUFACTURER)) {
                true -> json.getString(DEVICE_MANUFACTURER)
                false -> ""
            }
            docInfo.deviceId = when (json.has(DEVICE_ID)) {
                true -> json.getString(DEVICE_ID)
                false -> ""
            }
            docInfo.deviceHost = when (json.has(DEVICE_HOST)) {
                true -> json.getString(DEVICE_HOST)
                false -> ""
            }
            docInfo.deviceInformation = when (json.has(DEVICE_INFORMATION)) {
                true -> json.getJSONObject(DEVICE_INFORMATION)
                false -> JSONObject()
            }
        }

        /**
         * This helper keeps isBlurry and deviceUserUuid null when their keys are absent, unlike
         * most other fields. toJson then omits those keys, so the absence is preserved across a
         * round trip. documentDetected falls back to 1 and categories to an empty array.
         */
        private fun parseDetectionInfo(json: JSONObject, docInfo: DocumentInformation) {
            docInfo.documentDetected = when (json.has(DOCUMENT_DETECTED)) {
                true -> json.getInt(DOCUMENT_DETECTED)
                false -> 1
            }
            docInfo.blurDetected = when (json.has(BLUR_DETECTED)) {
                true -> json.getInt(BLUR_DETECTED)
                false -> 0
            }
            docInfo.isBlurry = when (json.has(IS_BLURRY)) {
                true -> json.getJSONObject(IS_BLURRY)
                false -> null
            }
            docInfo.framesCount = when (json.has(FRAMES_COUNT)) {
                true -> json.getInt(FRAMES_COUNT)
                false -> 0
            }
            docInfo.externalId = when (json.has(EXTERNAL_ID)) {
                true -> json.getString(EXTERNAL_ID)
                false -> ""
            }
            docInfo.deviceUserUuid = when (json.has(DEVICE_USER_UUID)) {
                true -> json.getString(DEVICE_USER_UUID)
                false -> null
            }
            docInfo.categories = when (json.has(CATEGORIES)) {
                true -> json.getJSONArray(CATEGORIES)
                false -> JSONArray()
            }
        }

        /**
         * Reads version, locale and time fields. Every string falls back to empty and both floats
         * to 0.
         */
        private fun parseAppInfo(json: JSONObject, docInfo: DocumentInformation) {
            docInfo.appVer = when (json.has(APP_VER)) {
                true -> json.getString(APP_VER)
                false -> ""
            }
            docInfo.sdkVersion = when (json.has(SDK_VERSION)) {
                true -> json.getString(SDK_VERSION)
                false -> ""
            }
            docInfo.systemVersion = when (json.has(SYSTEM_VER)) {
                true -> json.getString(SYSTEM_VER)
                false -> ""
            }
            docInfo.country = when (json.has(COUNTRY)) {
                true -> json.getString(COUNTRY)
                false -> ""
            }
            docInfo.created = when (json.has(CREATED)) {
                true -> json.getString(CREATED)
                false -> ""
            }
            // JSON numbers are read as double and narrowed to float. A stored 5.5 becomes 5.5f
            // exactly, while a value such as 0.1 is rounded to the nearest float.
            docInfo.timezoneOffset = when (json.has(TIMEZONE_OFFSET)) {
                true -> json.getDouble(TIMEZONE_OFFSET).toFloat()
                false -> 0.0f
            }
            docInfo.timezone = when (json.has(TIMEZONE)) {
                true -> json.getString(TIMEZONE)
                false -> ""
            }
            docInfo.imageCompression = when (json.has(IMAGE_COMPRESSION)) {
                true -> json.getDouble(IMAGE_COMPRESSION).toFloat()
                false -> 0.0f
            }
        }

        /**
         * Fills image, upload, timing and auxiliary JSON fields. Objects and arrays fall back to
         * empty instances, so after parsing only uploadingConnection-style strings can be empty
         * and none of these containers is null.
         */
        private fun parseCaptureInfo(json: JSONObject, docInfo: DocumentInformation) {
            docInfo.imageSize = when (json.has(IMAGE_SIZE)) {
                true -> json.getJSONObject(IMAGE_SIZE)
                false -> JSONObject()
            }
            docInfo.stitches = when (json.has(STITCHES)) {
                true -> json.getInt(STITCHES)
                false -> 0
            }
            docInfo.lcdResults = when (json.has(LCD_RESULTS)) {
                // A present lcd_result that is not an object, such as a string or an array, makes
                // getJSONObject throw. The catch swaps in an empty object so the rest of the parse
                // continues.
                true -> try {
                    json.getJSONObject(LCD_RESULTS)
                } catch (e: Exception) {
                    JSONObject()
                }
                false -> JSONObject()
            }
            // uploadingConnection and uploadingSpeed are null on a new instance but empty strings
            // after parsing JSON without these keys. toJson omits the null form and writes the
            // empty form.
            docInfo.uploadingConnection = when (json.has(UPLOADING_CONNECTION)) {
                true -> json.getString(UPLOADING_CONNECTION)
                false -> ""
            }
            docInfo.uploadingSpeed = when (json.has(UPLOADING_SPEED)) {
                true -> json.getString(UPLOADING_SPEED)
                false -> ""
            }
            docInfo.isEmulator = when (json.has(IS_EMULATOR)) {
                true -> json.getBoolean(IS_EMULATOR)
                false -> false
            }
            // A missing meta key is replaced by DocumentCreator.getEmptyMeta(), so meta is not null
            // after fromJson even though the field default is null.
            docInfo.meta = when (json.has(META)) {
                true -> json.getJSONObject(META)
                false -> DocumentCreator.getEmptyMeta()
            }
            docInfo.version = when (json.has(VERSION)) {
                true -> json.getString(VERSION)
                false -> ""
            }
            docInfo.settings = when (json.has(SETTINGS)) {
                true -> json.getJSONObject(SETTINGS)
                false -> JSONObject()
            }
            docInfo.isOcrOk = when (json.has(IS_OCR_OK)) {
                true -> json.getBoolean(IS_OCR_OK)
                false -> true
            }
            docInfo.isPdf = when (json.has(IS_PDF)) {
                true -> json.getInt(IS_PDF)
                false -> 0
            }
            // The four timing values fall back to 0.0, so a missing key cannot be told apart from
            // a measured zero.
            docInfo.deviceProcessingTime = when (json.has(DEVICE_PROCESSING_TIME)) {
                true -> json.getDouble(DEVICE_PROCESSING_TIME)
                false -> 0.0
            }
            docInfo.inferenceCropTime = when (json.has(INFERENCE_CROP_TIME)) {
                true -> json.getDouble(INFERENCE_CROP_TIME)
                false -> 0.0
            }
            docInfo.inferenceBlurTime = when (json.has(INFERENCE_BLUR_TIME)) {
                true -> json.getDouble(INFERENCE_BLUR_TIME)
                false -> 0.0
            }
            docInfo.inferenceLCDTime = when (json.has(INFERENCE_LCD_TIME)) {
                true -> json.getDouble(INFERENCE_LCD_TIME)
                false -> 0.0
            }
           docInfo.events = when (json.has(EVENTS)) {
                true -> json.getJSONArray(EVENTS)
                false -> JSONArray()
            }
            docInfo.barcodes = when (json.has(BARCODES)) {
                // Same guard as lcd_result: a barcodes value that is not an array becomes an empty
                // array instead of failing the parse.
                true -> try {
                    json.getJSONArray(BARCODES)
                } catch (e: Exception) {
                    JSONArray()
                }
                false -> JSONArray()
            }
        }

        /**
         * Also fills autoCropped, orientationDirection, source, torchMode and imageBytes. The two
         * strings fall back to empty, not to the enum-based initialisers.
         */
        private fun parseCarrierInfo(json: JSONObject, docInfo: DocumentInformation) {
            docInfo.carrierName = when (json.has(CARRIER_NAME)) {
                true -> json.getString(CARRIER_NAME)
                false -> ""
            }
            docInfo.autoCropped = when (json.has(AUTO_CROPPED)) {
                true -> json.getInt(AUTO_CROPPED)
                false -> 0
            }
            docInfo.orientationDirection = when (json.has(ORIENTATION_DIRECTION)) {
                true -> json.getString(ORIENTATION_DIRECTION)
                false -> ""
            }
            docInfo.source = when (json.has(SOURCE)) {
                true -> json.getString(SOURCE)
                false -> ""
            }
            docInfo.torchMode = when (json.has(TORCH_MODE)) {
                true -> json.getInt(TORCH_MODE)
                false -> 0
            }
            docInfo.imageBytes = when (json.has(IMAGE_BYTES)) {
                true -> json.getInt(IMAGE_BYTES)
                false -> 0
            }
        }

        /**
         * For null input, returns a default-constructed instance that keeps the field
         * initialisers, such as documentType receipt, meta null and null arrays. A non-null string
         * is parsed, and missing keys take the helpers' fallbacks. For example, {} yields an empty
         * documentType, meta from getEmptyMeta and empty arrays. A malformed string makes the
         * JSONObject constructor throw JSONException.
         */
        fun fromJson(documentInformation: String?): DocumentInformation {
            if (documentInformation == null) {
                return DocumentInformation()
            }
            val json = JSONObject(documentInformation)
            val docInfo = DocumentInformation()

            // The six helpers assign disjoint fields, so their order does not change the result.
            // If any of them throws, the exception leaves fromJson and the partly filled instance
            // is discarded.
            parseDeviceInfo(json, docInfo)
            parseAppInfo(json, docInfo)
            parseCarrierInfo(json, docInfo)
            parseDetectionInfo(json, docInfo)
            parseDocumentBasics(json, docInfo)
            parseCaptureInfo(json, docInfo)

            return docInfo
        }


        /**
         * Writes every field except location under its key and adds three GPS keys computed from
         * location. Keys whose values are null are left out, because put with null removes the
         * mapping.
         */
        fun toJson(documentInformation: DocumentInformation): JSONObject {
            val json = JSONObject()
            json.put(APP_VER, documentInformation.appVer)
            json.put(SDK_VERSION, documentInformation.sdkVersion)
            json.put(AUTO_CROPPED, documentInformation.autoCropped)
            json.put(BLUR_DETECTED, documentInformation.blurDetected)
            json.put(IS_BLURRY, documentInformation.isBlurry)
            json.put(CARRIER_NAME, documentInformation.carrierName)
            json.put(CATEGORIES, documentInformation.categories)
            json.put(CORNERS, documentInformation.corners)
            json.put(COUNTRY, documentInformation.country)
            json.put(CREATED, documentInformation.created)
            json.put(DEVICE_ANGLE, documentInformation.deviceAngle)
            json.put(DEVICE_HOST, documentInformation.deviceHost)
            json.put(DEVICE_ID, documentInformation.deviceId)
            json.put(DEVICE_INFORMATION, documentInformation.deviceInformation)
            json.put(DEVICE_PLATFORM, documentInformation.devicePlatform)
            json.put(DEVICE_MODEL, documentInformation.deviceModel)
            json.put(DEVICE_USER_UUID, documentInformation.deviceUserUuid)
            json.put(DETECTED_OBJECTS, documentInformation.detectedObjects)
            json.put(DOCUMENT_DETECTED, documentInformation.documentDetected)
            json.put(DOCUMENT_TYPE, documentInformation.documentType)
            json.put(EXTERNAL_ID, documentInformation.externalId)
            json.put(FRAMES_COUNT, documentInformation.framesCount)
            // With no location, all three GPS keys are written as 0, which looks the same as a
            // real fix at latitude 0, longitude 0 with accuracy 0.
            json.put(GPS_ACCURACY, documentInformation.getGpsAccuracy())
            json.put(GPS_LATITUDE, documentInformation.getGpsLatitude())
            json.put(GPS_LONGITUDE, documentInformation.getGpsLongitude())
            json.put(GPS_SIGNAL, documentInformation.gpsSignalQuality)
            // imageBytes and lcdResults are coalesced to 0 and an empty object, so these two keys
            // are always present even if the fields were set to null.
            json.put(IMAGE_BYTES, documentInformation.imageBytes ?: 0)
            json.put(IMAGE_COMPRESSION, documentInformation.imageCompression)
            json.put(IMAGE_SIZE, documentInformation.imageSize)
            json.put(IS_EMULATOR, documentInformation.isEmulator)
            json.put(IS_REIMBURSABLE, documentInformation.reimbursable)
            json.put(LCD_RESULTS, documentInformation.lcdResults ?: JSONObject())
            json.put(LCD_SCORES, documentInformation.lcdScores)
            json.put(ORIENTATION_DIRECTION, documentInformation.orientationDirection)
            json.put(PACKAGE_ID, documentInformation.packageId)
            json.put(SESSION_ID, documentInformation.sessionId)
            json.put(SOURCE, documentInformation.source)
            json.put(STITCHES, documentInformation.stitches)
            json.put(SYSTEM_VER, documentInformation.systemVersion)
            json.put(TIMEZONE, documentInformation.timezone)
            json.put(TIMEZONE_OFFSET, documentInformation.timezoneOffset)
            json.put(TORCH_MODE, documentInformation.torchMode)
            // These two are nullable, so a fresh unparsed instance produces JSON without
            // uploading_connection and uploading_speed.
            json.put(UPLOADING_CONNECTION, documentInformation.uploadingConnection)
            json.put(UPLOADING_SPEED, documentInformation.uploadingSpeed)
            json.put(UUID_UUID, documentInformation.uuid)
            json.put(META, documentInformation.meta)
            json.put(VERSION, documentInformation.version)
            json.put(SETTINGS, documentInformation.settings)
            json.put(IS_OCR_OK, documentInformation.isOcrOk)
            json.put(IS_PDF, documentInformation.isPdf)
            // Non-null Double values go through the primitive double overload of put. That
            // overload throws JSONException for NaN or infinite numbers, so a non-finite timing
            // makes toJson fail.
            json.put(DEVICE_PROCESSING_TIME, documentInformation.deviceProcessingTime)
            json.put(INFERENCE_CROP_TIME, documentInformation.inferenceCropTime)
            json.put(INFERENCE_BLUR_TIME, documentInformation.inferenceBlurTime)
            json.put(INFERENCE_LCD_TIME, documentInformation.inferenceLCDTime)
            json.put(EVENTS, documentInformation.events)
            json.put(BARCODES,documentInformation.barcodes)


            return json
        }

        /**
         * Serialises through toJson and returns the compact single-line text. The result can be
         * passed back to fromJson, though location and gpsSignalQuality will not be restored.
         */
        fun toJsonString(documentInformation: DocumentInformation): String {
            val json = toJson(documentInformation)
            return json.toString()
        }
    }

    /**
     * Returns the accuracy reported by location, or 0 when no location is set. For example, a
     * location with accuracy 12.5 gives 12.5f, and a null location gives 0.0f.
     */
    fun getGpsAccuracy(): Float {
        return this.location?.accuracy ?: 0.0f
    }
    /**
     * Latitude from location, or 0.0 when location is null.
     */
    fun getGpsLatitude(): Double {
        return this.location?.latitude ?: 0.0
    }

    /**
     * Longitude from location, or 0.0 when location is null, matching the latitude getter so
     * toJson always writes a number.
     */
    fun getGpsLongitude(): Double {
        return this.location?.longitude ?: 0.0
    }
}
