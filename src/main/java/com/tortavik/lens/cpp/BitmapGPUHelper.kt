package com.tortavik.lens.cpp

import android.graphics.Bitmap

object BitmapGPUHelper {
    /*
     * Function to create NV21 byteArray from bitmap for CPP Helper
     * */
    private fun bitmapToNv21(inputWidth: Int, inputHeight: Int, scaled: Bitmap): ByteArray {
        val argb = IntArray(inputWidth * inputHeight)
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight)
        // NV21 is a full Y plane plus one interleaved V/U pair per 2x2 block. For 5x3 that is 15 +
        // 2*2*3 = 27 bytes.
        val yuv =
            ByteArray(inputWidth * inputHeight + 2 * Math.ceil(inputHeight / 2.0).toInt() * Math.ceil(inputWidth / 2.0).toInt())
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight)
        // The input bitmap is recycled here, so the caller must not use it afterwards.
        scaled.recycle()
        return yuv
    }

    private fun encodeYUV420SP(yuv420sp: ByteArray, argb: IntArray, width: Int, height: Int) {
        val frameSize = width * height

        var yIndex = 0
        var uvIndex = frameSize
        var R: Int
        var G: Int
        var B: Int
        var Y: Int
        var U: Int
        var V: Int
        var index = 0
        for (j in 0 until height) {
            for (i in 0 until width) {

                // Alpha is ignored; only the RGB channels feed the conversion.
                R = argb[index] and 0xff0000 shr 16
                G = argb[index] and 0xff00 shr 8
                B = argb[index] and 0xff shr 0

                // well known RGB to YUV algorithm
                Y = (66 * R + 129 * G + 25 * B + 128 shr 8) + 16
                U = (-38 * R - 74 * G + 112 * B + 128 shr 8) + 128
                V = (112 * R - 94 * G - 18 * B + 128 shr 8) + 128

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv420sp[yIndex++] = ((if (Y < 0) 0 else if ((Y > 255)) 255 else Y).toByte())
                // Chroma comes from the top-left pixel of each 2x2 block, with no averaging. On
                // even rows j*width is even, so index parity equals i parity.
                if (j % 2 == 0 && index % 2 == 0) {
                    // V is written before U, which is the NV21 order.
                    yuv420sp[uvIndex++] = (if (V < 0) 0 else if ((V > 255)) 255 else V).toByte()
                    yuv420sp[uvIndex++] = (if (U < 0) 0 else if ((U > 255)) 255 else U).toByte()
                }

                index++
            }
        }
    }

    fun bitmapToByteArrayYUV(bitmap: Bitmap): ByteArray {
        return bitmapToNv21(bitmap.width, bitmap.height, bitmap)
    }
}
