/*
 * Feeds camera NV21 frames or bitmaps to one long-lived ML Kit scanner. Every path goes through
 * process, which keeps at most MAX_BARCODES barcodes that have corner points and routes either the
 * list or an error message to the given callbacks. Plain frames go straight to BarcodeListener.
 * Auto-capture frames pass through checkAutoCaptureResults, which counts consecutive frames with
 * unchanged values and calls onDone once the count reaches STABLE_FRAMES_FOR_AUTO_CAPTURE. crop
 * saves its result in the companion's shared barcodes, which toJson serializes, and close releases
 * the scanner.
 */
package com.tortavik.lens.extrahelpers.barcode

import android.graphics.Bitmap
import android.graphics.ImageFormat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class BarcodeProcessor (
    private val listener: BarcodeListener,
    private val autoCaptureListener: BarcodeAutoCaptureListener
) {
    /**
     * Count of consecutive frames matching lastResults since the baseline was last replaced.
     */
    private var stableFrames = 0
    private var lastResults = listOf<BarcodeResult>()
    private val options = BarcodeScannerOptions.Builder().build()
    private val scanner = BarcodeScanning.getClient(options)

    private fun process(
        image: InputImage,
        width: Int,
        height: Int,
        onSuccess: (List<BarcodeResult>, Int, Int) -> Unit,
        onError: (String) -> Unit
    ) {
        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                if (barcodes.isEmpty()) {
                    onError("No barcodes detected.")
                    return@addOnSuccessListener
                }
                val result = mutableListOf<BarcodeResult>()
                for (barcode in barcodes) {
                    // Barcodes past the first MAX_BARCODES are dropped, and so are barcodes
                    // without corners, which are skipped without counting toward the cap.
                    if (result.size >= MAX_BARCODES) {
                        break
                    }
                    val corners = barcode.cornerPoints
                    if (corners != null) {
                        result.add(BarcodeResult(width, height, barcode.rawValue, barcode.cornerPoints!!))
                    }
                }
                onSuccess(result, width, height)
            }
            .addOnCanceledListener {
                onError("Barcode scanning canceled.")
            }
            .addOnFailureListener {
                onError("Barcode scanning error. ${it.message}")
            }
    }

    fun processFrame(byteArray: ByteArray, width: Int, height: Int, rotation: Int) {
        val image = InputImage.fromByteArray(byteArray, width, height, rotation, ImageFormat.NV21)
        process(image, width, height, listener::onBarcodesDetected, listener::onError)
    }

    private fun storeResults(results: List<BarcodeResult>) {
        stableFrames = 0
        lastResults = results
    }

    // Auto capture completes once the same barcode values are seen in enough consecutive frames
    private fun checkAutoCaptureResults(results: List<BarcodeResult>, width: Int, height: Int) {
        autoCaptureListener.onBarcodesDetected(results, width, height)
        // Values are compared by position, so the same values in a new order count as a change.
        // Example: with baseline [A, B], a frame of [A] or [B, A] becomes the new baseline with
        // the count at 0, while each further [A, B] adds one until the fifteenth fires onDone.
        if (results.size != lastResults.size) {
            storeResults(results)
            return
        }
        for (i in results.indices) {
            if (lastResults[i].value != results[i].value) {
                storeResults(results)
                return
            }
        }
        stableFrames++
        if (stableFrames >= STABLE_FRAMES_FOR_AUTO_CAPTURE) {
            // Clearing the baseline restarts the cycle, because the next non-empty frame differs
            // in size and becomes the new baseline.
            storeResults(listOf())
            autoCaptureListener.onDone()
        }
    }

    fun processFrameWithAutoCapture(byteArray: ByteArray, width: Int, height: Int, rotation: Int) {
        val image = InputImage.fromByteArray(byteArray, width, height, rotation, ImageFormat.NV21)
        process(
            image,
            width,
            height,
            this::checkAutoCaptureResults,
            autoCaptureListener::onError
        )
    }

    fun crop(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        rotation: Int,
        onSuccess: (List<BarcodeResult>, Int, Int) -> Unit,
        onError: (String) -> Unit
    ) {
        val image = InputImage.fromBitmap(bitmap, rotation)
        // The lambda ignores the echoed size and keeps the list in the companion's barcodes, which
        // all instances share, before passing it on, so toJson reflects the latest crop.
        process(image, width, height, onSuccess =
        { barcodes, _, _ ->
            BarcodeProcessor.barcodes = barcodes
            onSuccess(barcodes, width, height)
        }, onError = onError)
    }

    fun close() {
        scanner.close()
    }

    interface BarcodeListener {
        fun onBarcodesDetected(barcodes: List<BarcodeResult>, width: Int, height: Int)
        fun onError(message: String)
    }

    interface BarcodeAutoCaptureListener {
        fun onBarcodesDetected(barcodes: List<BarcodeResult>, width: Int, height: Int)
        fun onError(message: String)
        fun onDone()
    }

    companion object {
        private var lastBarcodes = listOf<BarcodeResult>()
        var barcodes
            get() = lastBarcodes
            set(value) {
                lastBarcodes = value
            }

        const val MAX_BARCODES = 3
        const val STABLE_FRAMES_FOR_AUTO_CAPTURE = 15

        fun toJson(): JSONObject {
            val o = JSONObject()
            // A new random id is made on each call, so two calls over the same barcodes give
            // different barcode_uuid values.
            o.put("barcode_uuid", UUID.randomUUID().toString())
            val array = mutableListOf<JSONObject>()
            barcodes.forEach {
                array.add(it.toJson())
            }
            o.put("barcodes", JSONArray(array))
            return o
        }
    }
}
