/*
 * Gathers everything known about one capture into a DocumentInformation and hands it to a
 * callback. createDocument reads the per-capture state saved in AppPreferences, the global
 * settings, Build fields, location, network and timing data, and the analytics events collected so
 * far. It then calls resetState before invoking the callback, so the next capture starts clean.
 * The callback runs synchronously on the calling thread. getDocumentInformation looks up the
 * stored result of an upload by its id.
 */
package com.tortavik.lens.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tortavik.lens.helpers.models.DocumentInformation
import com.tortavik.lens.helpers.models.DurationTracker
import com.tortavik.lens.helpers.models.ImportSource
import com.tortavik.lens.helpers.models.ProcessingTimes
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale
import java.util.UUID

internal object DocumentCreator {
    @SuppressLint("HardwareIds")
    fun createDocument(
        context: Context,
        uploadId: String,
        location: Location?,
        documentType: String,
        callback: (DocumentInformation) -> Unit
    ) {
        val prefs = AppPreferences(context)

        val calendar = Calendar.getInstance()
        val date = DateUtils.getDateString(calendar)
        val time = DateUtils.getTimeString(calendar)
        val dateTime = "$date $time"

        val uuid = getDeviceUuid(context)

        // The device UUID is written only once, and later documents reuse the stored value.
        if (prefs.uuid == null) {
            prefs.uuid = uuid.toString()
        }
        val deviceUuid = prefs.uuid ?: getDeviceUuid(context).toString()

        val information = DocumentInformation()
        information.sessionId = uploadId
        information.uuid = deviceUuid
        information.deviceId = Build.ID
        information.deviceHost = Build.HOST
        information.deviceInformation = getDeviceInformation()
        information.isEmulator = EmulatorHelper.isProbablyRunningOnEmulator()
        information.created = dateTime
        information.timezoneOffset = DateUtils.getTimeZoneOffset()
        information.location = location
        information.gpsSignalQuality = getGpsSignalQuality(location)
        information.orientationDirection = prefs.orientation
        information.source = prefs.source ?: ImportSource.SCAN.toString()
        information.devicePlatform = getPlatform()
        information.deviceModel = Build.MODEL
        information.appVer = TortavikLensHelper.settings.appVersion ?: "none"
        information.sdkVersion = "2.0.0.11 945"
        information.systemVersion = Build.VERSION.SDK_INT.toString()
        information.timezone = calendar.timeZone.id
        information.imageCompression = TortavikLensHelper.settings.originalImageMaxSizeInMB
        information.documentType = documentType

        information.blurDetected = if (prefs.blurDetected) 1 else 0
        information.isBlurry = getBlurInfo(prefs)

        information.documentDetected = if (prefs.documentDetected) 1 else 0
        information.framesCount = prefs.stitchedFramesCount
        information.torchMode = if (prefs.isTorchModeEnabled) 1 else 0
        information.autoCropped = getMultiplePagesFlag(prefs)
        information.reimbursable = if (TortavikLensHelper.settings.isReimbursableDefault) 1 else 0
        information.categories =
            if (TortavikLensHelper.settings.categories.isNullOrEmpty()) {
                JSONArray()
            } else {
                JSONArray(TortavikLensHelper.settings.categories)
            }
        information.externalId = TortavikLensHelper.settings.externalId ?: "none"
        // normalizeUuid turns the empty string into null, so a missing deviceUserUuid ends up
        // null.
        information.deviceUserUuid =
            normalizeUuid(TortavikLensHelper.settings.deviceUserUuid ?: "") // if null -> empty string
        information.packageId = uploadId
        CountryHelper.getUserCountry(context)?.let { country ->
            information.country = country.uppercase(Locale.ROOT)
        }

        information.carrierName =
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
        information.deviceAngle = prefs.deviceAngle

        information.stitches = prefs.stitchedFramesCount
        // Stored JSON strings are parsed here; a malformed value makes the org.json constructors
        // throw.
        information.lcdScores = if (prefs.lcdScores != null) JSONArray(prefs.lcdScores) else JSONArray()
        information.lcdResults = getLcdResultsJson(prefs.lcdResults)
        information.detectedObjects = if (prefs.detectedObjects != null) JSONArray(prefs.detectedObjects) else JSONArray()
        information.imageSize = if (prefs.imageSize != null) JSONObject(prefs.imageSize!!) else JSONObject()
        information.corners = if (prefs.corners != null) JSONArray(prefs.corners) else JSONArray()

        information.uploadingSpeed = prefs.uploadingSpeed
        information.uploadingConnection = NetworkHelper.getNetwork(context)
        information.meta = if (prefs.documentMeta != null) JSONObject(prefs.documentMeta!!) else getEmptyMeta()
        information.version = getSchemaVersion()

        information.settings = TortavikLensHelper.settings.toJSONObject()
        information.isOcrOk = true
        information.isPdf = if (prefs.isPDFBrowse) 1 else 0
        information.deviceProcessingTime = DurationTracker.durationInSecondsFor(ProcessingTimes.deviceProcessingTime) ?: 0.0
        information.inferenceCropTime = DurationTracker.durationInSecondsFor(ProcessingTimes.inferenceCropTime) ?: 0.0
        information.inferenceBlurTime = DurationTracker.durationInSecondsFor(ProcessingTimes.inferenceBlurTime) ?: 0.0
        information.inferenceLCDTime = DurationTracker.durationInSecondsFor(ProcessingTimes.inferenceLCDTime) ?: 0.0
        // This is the same array AnalyticsLogger fills. resetState replaces it with a new array
        // instead of emptying it, so these events stay with this document.
        information.events = AnalyticsLogger.jsonEvents

        // Resetting must come after every read above, because it clears the per-capture
        // preferences, the analytics events and the recorded durations that were just copied.
        resetState(prefs)
        callback.invoke(information)
    }

    /**
     * Returns null when the uploading helper holds no process data for this id.
     */
    fun getDocumentInformation(uploadId: String): DocumentInformation? {
        return TortavikLensHelper.uploadingProcessHelper.getProcessData(uploadId)?.data
    }

    private fun getSchemaVersion(): String {
        return "2"
    }

    private fun getPlatform(): String {
        return "Android"
    }

    /**
     * Takes the digits after "ldv" from a fixed string, and falls back to "1" when the pattern
     * finds no match.
     */
    private fun getLdvVersion(): String {
        return Regex("ldv(\\d+).veryfi").find("ldv12.tortavik")?.groups?.get(1)?.value ?: "1"
    }

    /**
     * Gives 0 only when multi-page capture is on and the image was not auto-cropped; every other
     * case gives 1.
     */
    private fun getMultiplePagesFlag(prefs: AppPreferences): Int {
        return if (TortavikLensHelper.settings.multiplePagesCaptureIsOn && !prefs.isAutoCropped) 0 else 1
    }

    /**
     * Puts each per-capture preference back to its starting value: documentDetected returns to
     * true, while the blur, torch, crop and count values go back to false or zero.
     */
    private fun resetState(prefs: AppPreferences) {
        prefs.blurDetected = false
        prefs.blurScore = 0.0f
        prefs.documentDetected = true
        prefs.stitchedFramesCount = 0
        prefs.rotationDetected = 0
        prefs.isTorchModeEnabled = false
        prefs.isAutoCropped = false
        prefs.deviceAngle = 0
        prefs.detectedObjects = null
        prefs.lcdScores = null
        prefs.lcdResults = null
        prefs.detectedObjects = null
        prefs.barcodes = null
        prefs.corners = null
        prefs.imageSize = null
        prefs.source = null
        prefs.documentMeta = null
        AnalyticsLogger.clearEvents()
        DurationTracker.clear()
    }

    private fun getDeviceInformation(): JSONObject {
        val info = JSONObject()
        // Reads the static fields of Build by reflection and uses their lower-cased names as keys,
        // so MODEL becomes "model".
        for (field in Build::class.java.fields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }) {
            val key = field.name.lowercase(Locale.ROOT)
            // Only static fields are read, so the receiver passed to get is ignored. Array fields
            // become JSON arrays, and null values are stored as "none".
            val value = if (field[field.name] is Array<*>) {
                JSONArray(field[field.name])
            } else {
                field[field.name]
            }
            info.put(key, value ?: "none")
        }
        return info
    }

    /**
     * Returns null unless blur detection is on for the current mode: the plain setting when
     * auto-capture is off, or the auto-capture setting when it is on. The result holds the
     * detected flag, plus the score when the stored score is not -1.
     */
    private fun getBlurInfo(prefs: AppPreferences): JSONObject? {
        var blurInfo: JSONObject? = null
        if ((!TortavikLensHelper.settings.autoCaptureIsOn && TortavikLensHelper.settings.blurDetectionIsOn) ||
            (TortavikLensHelper.settings.autoCaptureIsOn && TortavikLensHelper.settings.blurDetectionInAutocaptureIsOn)
        ) {
            blurInfo = JSONObject()
            blurInfo.put("value", prefs.blurDetected)
            if (prefs.blurScore != -1f) {
                blurInfo.put("score", prefs.blurScore)
            }
        }
        return blurInfo
    }

    /**
     * For a non-empty string, builds {"models":{"model":"v" plus the ldv version}, "result": the
     * parsed array}. The string must hold a JSON array or parsing throws. Null or empty input
     * gives null.
     */
    private fun getLcdResultsJson(results: String?): JSONObject? {
        var json: JSONObject? = null
        if (!results.isNullOrEmpty()) {
            json = JSONObject()
            val models = JSONObject()
            models.put(modelKey, "v" + getLdvVersion())
            json.put(modelsKey, models)
            json.put(resultKey, JSONArray(results))
        }

        return json
    }

    /**
     * Hashes ANDROID_ID into a name-based UUID, so the same device id always gives the same UUID.
     */
    @SuppressLint("HardwareIds")
    private fun getDeviceUuid(context: Context): UUID {
        val android_id: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return UUID.nameUUIDFromBytes(android_id.toByteArray())
    }

    /**
     * Accuracy is in meters: 200 gives "poor", 100 gives "average", and 48 or less gives "full".
     * No location, or a location with no accuracy, gives "na".
     */
    private fun getGpsSignalQuality(location: Location?): String {
        if (location == null || !location.hasAccuracy()) {
            return "na"
        }
        return when {
            location.accuracy > 163f -> "poor"
            location.accuracy > 48f -> "average"
            else -> "full"
        }
    }

    private const val modelsKey: String = "models"
    private const val modelKey: String = "model"
    private const val resultKey: String = "result"

    /**
     * Used as meta when no document meta was saved: zero sizes, not cropped and no corners.
     */
    fun getEmptyMeta(): JSONObject {
        return JSONObject().apply {
            put("source_height", 0)
            put("source_width", 0)
            put("height", 0)
            put("width", 0)
            put("is_cropped", false)
            put("document_corners", JSONArray())
        }
    }

    /**
     * Empty input gives null. A string already shaped like a version 4 UUID is kept as it is.
     * Anything else, such as "user-42", is hashed into a name-based UUID, so the same input always
     * maps to the same id.
     */
    private fun normalizeUuid(uuid: String): String? {
        if (uuid.isEmpty()) {
            return null
        }
        val UUID_REGEX = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-4[0-9a-fA-F]{3}-[89abAB][0-9a-fA-F]{3}-[0-9a-fA-F]{12}$")
        val verifiedUUID =
            if (UUID_REGEX.matches(uuid)) uuid else UUID.nameUUIDFromBytes(uuid.toByteArray())
                .toString()
        return verifiedUUID.toString()
    }
}
