package com.tortavik.lens.camera.capture

import androidx.camera.core.ImageProxy

abstract class YuvImageConverter {
  companion object {
    @JvmStatic
    fun yuvToByteArray(image: ImageProxy): ByteArray {
      val yPlane = image.planes[0]
      val uPlane = image.planes[1]
      val vPlane = image.planes[2]

      val yBuffer = yPlane.buffer
      val uBuffer = uPlane.buffer
      val vBuffer = vPlane.buffer

      yBuffer.rewind()
      uBuffer.rewind()
      vBuffer.rewind()

      val ySize = yBuffer.remaining()

      var position = 0
      // Example: 640x480 with unpadded rows gives 307200 Y bytes plus 153600 chroma bytes.
      val nv21 = ByteArray(ySize + (image.width * image.height / 2))

      // Add the full y buffer to the array. If rowStride > width, the row padding is skipped.
      for (row in 0 until image.height) {
        yBuffer[nv21, position, image.width]
        position += image.width
        // Jumps to the next row start. It is capped at ySize because the last row can be shorter
        // than rowStride.
        yBuffer.position(minOf(ySize, yBuffer.position() - image.width + yPlane.rowStride))
      }

      val chromaHeight = image.height / 2
      val chromaWidth = image.width / 2
      val vRowStride = vPlane.rowStride
      val uRowStride = uPlane.rowStride
      val vPixelStride = vPlane.pixelStride
      val uPixelStride = uPlane.pixelStride

      // Interleave the u and v frames, filling up the rest of the buffer. Use two line buffers to
      // perform faster bulk gets from the byte buffers.
      val vLineBuffer = ByteArray(vRowStride)
      val uLineBuffer = ByteArray(uRowStride)
      for (row in 0 until chromaHeight) {
        // Taking the min with remaining keeps the last, possibly shorter, row from underflowing
        // the buffer.
        vBuffer[vLineBuffer, 0, minOf(vRowStride, vBuffer.remaining())]
        uBuffer[uLineBuffer, 0, minOf(uRowStride, uBuffer.remaining())]
        var vLineBufferPosition = 0
        var uLineBufferPosition = 0
        for (col in 0 until chromaWidth) {
          nv21[position++] = vLineBuffer[vLineBufferPosition]
          nv21[position++] = uLineBuffer[uLineBufferPosition]
          vLineBufferPosition += vPixelStride
          uLineBufferPosition += uPixelStride
        }
      }

      return nv21
    }
  }
}
