/*
 * Holds a frame's raw bytes with its size, frame rate and stitch-preview width.
 */
package com.tortavik.lens.helpers

class ImageFrame(val data: ByteArray, var width: Int, var height: Int, val frameRate: Int) {
    var stitchPreviewWidth: Int = 0
}
