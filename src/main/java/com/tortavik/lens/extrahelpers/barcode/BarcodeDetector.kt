/*
 * Runs a one-shot ML Kit barcode scan on a bitmap, building a scanner with default options on each
 * call. When the scan succeeds, every barcode becomes a BarcodeResult sized to the bitmap. A
 * missing corner array becomes empty and a missing raw value becomes an empty string. onSuccess is
 * the only callback this method takes.
 */
package com.tortavik.lens.extrahelpers.barcode

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

abstract class BarcodeDetector {
    companion object {
        fun detect(bitmap: Bitmap, rotation: Int = 0, onSuccess: (List<BarcodeResult>) -> Unit) {
            val image = InputImage.fromBitmap(bitmap, rotation)
            val options = BarcodeScannerOptions.Builder().build()
            val scanner = BarcodeScanning.getClient(options)
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    scanner.close()
                    val result = mutableListOf<BarcodeResult>()
                    barcodes.forEach { barcode ->
                        val corners = barcode.cornerPoints ?: arrayOf()
                        val value = barcode.rawValue ?: ""
                        result.add(BarcodeResult(bitmap.width, bitmap.height, value, corners))
                    }
                    onSuccess(result)
                }
        }
    }
}
