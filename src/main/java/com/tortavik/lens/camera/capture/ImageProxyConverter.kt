/*
 * Turns an ImageProxy into an NV21 byte array by delegating to YuvImageConverter.
 */
package com.tortavik.lens.camera.capture

import androidx.camera.core.ImageProxy

object ImageProxyConverter {

  fun toByteArray(image: ImageProxy): ByteArray {
    return YuvImageConverter.yuvToByteArray(image)
  }
}
