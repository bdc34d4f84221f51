/*
 * For each CameraX analysis frame, passes its crop rect to BoxRenderer and converts it to an NV21
 * byte array for the listener with width and height. The frame is closed only afterwards.
 */
package com.tortavik.lens.camera.capture

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.tortavik.lens.extrahelpers.BoxRenderer

class FrameAnalyzer(private val listener: (ByteArray, Int, Int) -> Unit) : ImageAnalysis.Analyzer {

  override fun analyze(image: ImageProxy) {
    BoxRenderer.setCropRect(image.cropRect)
    val nv21 = ImageProxyConverter.toByteArray(image)
    listener.invoke(nv21, image.width, image.height)
    image.close()
  }
}
