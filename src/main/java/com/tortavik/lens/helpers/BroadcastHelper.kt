/*
 * Turns upload lifecycle events and document results into JSONObject messages posted on the
 * default EventBus. sendBroadcastGeneric switches on the event type: a NEW event goes to
 * sendNewPackageBroadcast, which posts a fixed series of start, thumbnail, original image and
 * optional stitched PDF messages, and every other listed type posts one message. Status updates
 * are posted as JsonMessageEvent, finished results as JsonPayloadEvent, and failed, exception and
 * error reports as JsonDataEvent, so subscribers pick a message kind by event class. Every message
 * carries "package_id" so subscribers can match messages from the same package, and some add
 * "device_id" from the stored preferences.
 */
package com.tortavik.lens.helpers

import android.content.Context
import org.greenrobot.eventbus.EventBus
import com.tortavik.lens.helpers.events.JsonDataEvent
import com.tortavik.lens.helpers.events.JsonMessageEvent
import com.tortavik.lens.helpers.events.JsonPayloadEvent
import com.tortavik.lens.helpers.models.DocumentInformation
import org.json.JSONObject

internal object BroadcastHelper {

    /**
     * Send broadcast for a new package upload
     * This is the FIRST broadcast sent when processing a document
     *
     * Statuses sent:
     * - "start" - Processing starting
     * - "inprogress" - Thumbnail, original image and stitched PDF paths
     *
     * @param packageUploadEvent the upload event
     * @param context the application context
     */
    private fun sendNewPackageBroadcast(
            packageUploadEvent: PackageUploadEvent,
            context: Context
    ) {
        // STEP 1: Send "start" status
        val streamMessage = JSONObject()
        // A null uploadId becomes an empty string so the key is still written.
        streamMessage.put("package_id", packageUploadEvent.uploadId ?: "")
        streamMessage.put("status", "start")
        EventBus.getDefault().post(JsonMessageEvent(streamMessage))

        // STEP 2: Send thumbnail path
        val addThumbnailMessage = JSONObject()
        addThumbnailMessage.put("status", "inprogress")
        addThumbnailMessage.put("package_id", packageUploadEvent.uploadId ?: "")
        // "msg" names the payload in "data". Here it holds the thumbnail path, in the next message
        // the original image path.
        addThumbnailMessage.put("msg", "img_thumbnail_path")

        // A PDF sends its own path as the thumbnail, while an image package builds a thumbnail
        // from its first file.
        if (packageUploadEvent.isPDF) {
            addThumbnailMessage.put("data", packageUploadEvent.filePath)
        } else {
            val thumbnail = ThumbnailHelper.createThumbnail(
                    packageUploadEvent.getFirstFilePath(context),
                    context
            )
            addThumbnailMessage.put("data", thumbnail)
        }
        EventBus.getDefault().post(JsonMessageEvent(addThumbnailMessage))

        // STEP 3: Send original image path
        val addReportMessage = JSONObject()
        addReportMessage.put("status", "inprogress")
        addReportMessage.put("package_id", packageUploadEvent.uploadId ?: "")
        // Packages with no document type are reported as "receipt".
        addReportMessage.put(
                "document_type",
                packageUploadEvent.documentType ?: "receipt"
        )
        addReportMessage.put("msg", "img_original_path")

        if (packageUploadEvent.isPDF) {
            addReportMessage.put("data", packageUploadEvent.filePath)
        } else {
            // Uses the first file only, so in a multi-page package the other pages reach
            // subscribers only through the stitched message below.
            val report = BitmapHelper.createImage(packageUploadEvent.getFirstFilePath(context), context)
            addReportMessage.put("data", report)
        }

        EventBus.getDefault().post(JsonMessageEvent(addReportMessage))

        LensLogger.debug("BroadcastHelper", "ACME_WOMBAT_UPDATE:  image path ${packageUploadEvent.filePath}")

        // STEP 4: Send stitched PDF info (if applicable)
        val files = packageUploadEvent.files
        // The stitched message is sent only when the setting is on and the package has at least
        // two files, so single-file packages never post it.
        if (TortavikLensHelper.settings.returnStitchedPDF && files != null) {
            if (files.size > 1) {
                val stitchedMessage = JSONObject()
                stitchedMessage.put("status", "inprogress")
                stitchedMessage.put("package_id", packageUploadEvent.uploadId)
                stitchedMessage.put("msg", "img_stitched_pdf_path")

                val stitchedFilePath = PdfStitcher.stitchFiles(files, context)
                stitchedMessage.put("data", stitchedFilePath)

                // The page image paths go with the stitched PDF path so a subscriber gets both
                // from one message.
                val imagePaths = PdfStitcher.getImagePaths(files, context)
                stitchedMessage.put("img_original_paths", imagePaths)
                EventBus.getDefault().post(JsonMessageEvent(stitchedMessage))
            }
        }
    }

    /**
     * Send broadcast when the document information is ready
     * (all document information. includes corners sharp, LCD, etc.)
     */
    fun sendBroadcastDocumentInformation(uploadId: String, documentInformation: DocumentInformation, applicationContext: Context) {
        // Posted as an "inprogress" update with msg "document_information", between the new
        // package messages and the final results.
        val streamMessage = JSONObject()
        streamMessage.put("status", "inprogress")
        streamMessage.put("msg", "document_information")
        streamMessage.put("package_id", uploadId)
        streamMessage.put("document_type", documentInformation.documentType)
        streamMessage.put("source", documentInformation.source)
        streamMessage.put("device_id", TortavikLensHelper.preferences.uuid)
        streamMessage.put("device_user_uuid", documentInformation.deviceUserUuid)
        streamMessage.put("document_detected", documentInformation.documentDetected)
        streamMessage.put("blur_detected", documentInformation.blurDetected)
        streamMessage.put("is_emulator", documentInformation.isEmulator)
        streamMessage.put("device_angle", documentInformation.deviceAngle)
        // These values are turned into text through string templates, so subscribers get their
        // string form rather than nested JSON.
        streamMessage.put("detected_objects", "${documentInformation.detectedObjects}")
        streamMessage.put("lcd_scores", "${documentInformation.lcdScores}")
        streamMessage.put("lcd_result", "${documentInformation.lcdResults}")
        streamMessage.put("image_size", "${documentInformation.imageSize}")
        streamMessage.put("corners", "${documentInformation.corners}")
        EventBus.getDefault().post(JsonMessageEvent(streamMessage))
    }

    /**
     * Send broadcast when the document is ready (without JSON payload)
     * (this does not include the JSON payload)
     */
    fun sendBroadcastDocumentReady(uploadId: String, applicationContext: Context) {
        // Matches the payload variant below field for field except that "data" is an empty string,
        // which is the only way a subscriber can tell the two apart.
        val jsonPayloadMessage = JSONObject()
        jsonPayloadMessage.put("package_id", uploadId)
        jsonPayloadMessage.put("status", "done")
        jsonPayloadMessage.put("device_id", TortavikLensHelper.preferences.uuid)
        jsonPayloadMessage.put("data", "")
        jsonPayloadMessage.put("msg", "results")
        EventBus.getDefault().post(JsonPayloadEvent(jsonPayloadMessage))
    }

    /**
     * Send broadcast when the document is ready (with JSON payload)
     * (this includes the JSON payload)
     */
    fun sendBroadcastDocumentReadyJsonString(uploadId: String, jsonString: String, applicationContext: Context) {
        val jsonPayloadMessage = JSONObject()
        jsonPayloadMessage.put("package_id", uploadId)
        jsonPayloadMessage.put("status", "done")
        jsonPayloadMessage.put("device_id", TortavikLensHelper.preferences.uuid)
        jsonPayloadMessage.put("data", jsonString)
        jsonPayloadMessage.put("msg", "results")
        EventBus.getDefault().post(JsonPayloadEvent(jsonPayloadMessage))
    }

    // general send broadcast
    fun sendBroadcastGeneric(event: PackageUploadEvent, applicationContext: Context) {
        // Event types without a branch here fall to the else case and post nothing.
        when (event.eventType) {
            PackageUploadEvent.UploadEventType.NEW -> {
                sendNewPackageBroadcast(event, applicationContext)
            }
            PackageUploadEvent.UploadEventType.PROGRESS -> {
                val streamMessage = JSONObject()
                streamMessage.put("package_id", event.uploadId ?: "")
                streamMessage.put("status", "inprogress")
                streamMessage.put("msg", "progress")
                // "data" holds the raw progress value taken from the event.
                streamMessage.put("data", event.progress)
                EventBus.getDefault().post(JsonMessageEvent(streamMessage))
                LensLogger.debug("BroadcastHelper", "ACME_WOMBAT_UPDATE: ${event.progress}")
            }
            // Carries the server response as "data" but, unlike the results broadcasts, has no
            // "msg" key, and a null response becomes an empty string.
            PackageUploadEvent.UploadEventType.SUCCESS -> {
                val streamMessage = JSONObject()
                streamMessage.put("package_id", event.uploadId ?: "")
                streamMessage.put("status", "done")
                streamMessage.put("device_id", TortavikLensHelper.preferences.uuid)
                streamMessage.put("data", event.response ?: "")
                EventBus.getDefault().post(JsonPayloadEvent(streamMessage))
                LensLogger.debug("BroadcastHelper","ACME_WOMBAT_END: ${event.response}")
            }
            PackageUploadEvent.UploadEventType.REMOVED -> {
                val streamMessage = JSONObject()
                streamMessage.put("package_id", event.uploadId ?: "")
                streamMessage.put("status", "removed")
                streamMessage.put("msg", "clear_package")
                EventBus.getDefault().post(JsonMessageEvent(streamMessage))
                LensLogger.debug("BroadcastHelper", "ACME_WOMBAT_UPDATE: REMOVED")
            }
            // An UPDATE event is reported to subscribers as status "failed" on the data channel.
            PackageUploadEvent.UploadEventType.UPDATE -> {
                val streamMessage = JSONObject()
                streamMessage.put("package_id", event.uploadId ?: "")
                streamMessage.put("status", "failed")
                EventBus.getDefault().post(JsonDataEvent(streamMessage))
                LensLogger.debug("BroadcastHelper", "ACME_WOMBAT_ERROR: UPDATE")
            }
            PackageUploadEvent.UploadEventType.EXCEPTION -> {
                val streamMessage = JSONObject()
                streamMessage.put("package_id", event.uploadId ?: "")
                streamMessage.put("status", "exception")
                // Connectivity is checked when the message is built, not when the failure
                // happened.
                streamMessage.put("connectivity", if (ConnectionHelper.isConnected(applicationContext)) "online" else "offline")
                // Sends the whole stack trace as text so subscribers can log it without the
                // exception object.
                streamMessage.put("exception", event.exception?.stackTraceToString())
                EventBus.getDefault().post(JsonDataEvent(streamMessage))
            }
            PackageUploadEvent.UploadEventType.ERROR -> {
                val streamMessage = JSONObject()
                streamMessage.put("package_id", event.uploadId ?: "")
                streamMessage.put("status", "error")
                streamMessage.put("connectivity", if (ConnectionHelper.isConnected(applicationContext)) "online" else "offline")
                streamMessage.put("error", event.error ?: "")
                EventBus.getDefault().post(JsonDataEvent(streamMessage))
                LensLogger.debug("BroadcastHelper", "ACME_WOMBAT_ERROR: ${event.error}")
            }
            else -> {}
        }
    }
}
