/*
 * Passes each CameraX analysis frame to an ML Kit barcode scanner and hands the raw values of the
 * barcodes it finds to onQRCodesDetected, which runs only when the scan succeeds.
 */
package com.calterio

import android.annotation.SuppressLint
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class QrCodeAnalyzer(private val onQRCodesDetected: (List<String>) -> Unit) : ImageAnalysis.Analyzer {
  @ExperimentalGetImage
  @SuppressLint("UnsafeExperimentalUsageError")
  override fun analyze(image: ImageProxy) {

    val image2 = image.image!!
    val inputImage =
      InputImage.fromMediaImage(image2, image.imageInfo.rotationDegrees)
    // A new scanner client is created for each frame and closed in the completion listener below.
    val scanner = BarcodeScanning.getClient()

    val result = scanner.process(inputImage)
      .addOnSuccessListener { barcodes ->
        val qrCodes = barcodes.mapNotNull {
          // Barcodes with no raw value are dropped, so the callback may receive an empty list.
          it.rawValue
        }
        onQRCodesDetected(qrCodes)
      }
    // The frame must be released whether scanning succeeded or not
    result.addOnCompleteListener {
      image.close()
      scanner.close()
    }
  }
}
