/*
 * Checks how TortavikLensSettings.initWithJsonObject reads a host's JSON. It covers which key
 * spellings are accepted, how strings become enum values, and what a wrongly typed or missing
 * value leaves in place. It also checks that toJSONObject writes JSON the reader turns back into
 * the same settings. The round-trip tests pass through a JSON string, so only what survives text
 * form counts.
 */
package com.tortavik.lens.helpers

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings read from the host's JSON, and written back with toJSONObject. */
@RunWith(RobolectricTestRunner::class)
class TortavikLensSettingsTest {

    @Test
    fun readsCamelCaseAndSnakeCaseKeys() {
        // Camel-case and snake-case keys are mixed in one object, so each assertion below also
        // shows which spelling that setting accepts.
        val settings = TortavikLensSettings().initWithJsonObject(
            JSONObject()
                .put("autoCaptureIsOn", true)
                .put("blur_detection_is_on", false)
                .put("primaryColor", "#112233")
                .put("package_max_scans", 3)
                .put("document_types", JSONArray().put("check").put("driver_license"))
                .put("data_extraction_engine", "mobile")
                .put("tags", JSONArray().put("travel"))
                .put("device_user_uuid", "user-1")
        )
        assertTrue(settings.autoCaptureIsOn)
        assertFalse(settings.blurDetectionIsOn)
        assertEquals("#112233", settings.primaryColor)
        assertEquals(3, settings.packageMaxScans)
        // The snake-case strings map to DocumentType values in the order given: check to CHECK,
        // driver_license to DRIVER_LICENSE.
        assertEquals(arrayListOf(DocumentType.CHECK, DocumentType.DRIVER_LICENSE), settings.documentTypes)
        // The string mobile selects the in-app engine instead of the cloud default.
        assertEquals(TortavikLensSettings.ExtractionEngine.TortavikInApp, settings.dataExtractionEngine)
        assertEquals(arrayListOf("travel"), settings.tags)
        assertEquals("user-1", settings.deviceUserUuid)
    }

    @Test
    fun wrongValueTypeLeavesTheSettingAndTheCamelCaseKeyWins() {
        val settings = TortavikLensSettings().initWithJsonObject(
            JSONObject()
                .put("zoomIsOn", "maybe")
                .put("zoom_is_on", false)
                .put("pdfMaxSizeInMB", "big")
                .put("secondaryColor", "#445566")
                .put("secondary_color", "#000000")
                .put("glareDetectionIsOn", false)
        )
        // zoomIsOn stays true although zoom_is_on says false: the camel-case key is present, so
        // the snake-case one is not used, and its string value changes nothing.
        assertTrue(settings.zoomIsOn)
        // pdfMaxSizeInMB stays at 10 because big is no number.
        assertEquals(10, settings.pdfMaxSizeInMB)
        assertEquals("#445566", settings.secondaryColor)
        // A correctly typed false beside the wrongly typed keys is still read.
        assertFalse(settings.glareDetectionIsOn)
    }

    @Test
    fun emptyJsonKeepsTheDefaults() {
        val settings = TortavikLensSettings().initWithJsonObject(JSONObject())
        assertEquals(arrayListOf(DocumentType.OTHER), settings.documentTypes)
        assertEquals(TortavikLensSettings.ExtractionEngine.TortavikCloudAPI, settings.dataExtractionEngine)
        assertTrue(settings.blurDetectionIsOn)
        assertFalse(settings.autoCaptureIsOn)
        assertEquals(5, settings.packageMaxScans)
        // Exact float equality holds since 2.5 is exactly representable in binary.
        assertEquals(2.5f, settings.originalImageMaxSizeInMB)
        assertEquals("#005AC1", settings.primaryColor)
        // Without a key, the channel name equals the value of
        // SettingKey.NOTIFICATION_CHANNEL_NAME.
        assertEquals(TortavikLensSettings.SettingKey.NOTIFICATION_CHANNEL_NAME.value, settings.notificationChannelName)
    }

    @Test
    fun toJsonObjectReadsBackTheSameSettings() {
        val settings = TortavikLensSettings().apply {
            autoCaptureIsOn = true
            blurDetectionIsOn = false
            primaryColor = "#112233"
            packageMaxScans = 7
            stitchedPDFPixelDensityMultiplier = 1.5f
            documentTypes = arrayListOf(DocumentType.RECEIPT, DocumentType.W9)
            dataExtractionEngine = TortavikLensSettings.ExtractionEngine.None
            tags = arrayListOf("a", "b")
            anyDocumentType = TortavikLensSettings.DocumentKind.Passport
            submitButtonCornerRadius = 12
            deviceUserUuid = "user-2"
        }
        val json = settings.toJSONObject()
        // Comparing the two JSON strings checks every written key at once. The strings match only
        // when the second toJSONObject writes the same keys and values in the same order, and
        // Android's insertion-ordered JSONObject keeps that order for two objects built by the
        // same code.
        val readBack = TortavikLensSettings().initWithJsonObject(JSONObject(json.toString()))
        assertEquals(json.toString(), readBack.toJSONObject().toString())
    }

    @Test
    fun engineChosenByTheCallerStaysWhenTheJsonLacksIt() {
        val settings = TortavikLensSettings().apply {
            dataExtractionEngine = TortavikLensSettings.ExtractionEngine.TortavikInApp
        }
        // Called on an existing object, the reader leaves a field whose key is absent as the
        // caller set it, instead of resetting it.
        settings.initWithJsonObject(JSONObject().put("primaryColor", "#112233"))
        assertEquals(TortavikLensSettings.ExtractionEngine.TortavikInApp, settings.dataExtractionEngine)
    }

    @Test
    fun cardModeAndDefaultTypeReadBackFromToJsonObject() {
        val settings = TortavikLensSettings().apply {
            cameraProcessingMode = TortavikLensSettings.CameraProcessingMode.Card
            defaultSelectedDocumentType = DocumentType.RECEIPT
        }
        val readBack = TortavikLensSettings().initWithJsonObject(JSONObject(settings.toJSONObject().toString()))
        assertEquals(TortavikLensSettings.CameraProcessingMode.Card, readBack.cameraProcessingMode)
        assertEquals(DocumentType.RECEIPT, readBack.defaultSelectedDocumentType)
    }
}
