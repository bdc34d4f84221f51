package com.tortavik.lens.opencv

import android.graphics.Bitmap
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.ImageFrame

/**
 * Parameters for configuring image processing operations.
 *
 * @property frame Optional ImageFrame containing an image to process
 * @property bitmap Optional Bitmap to process
 * @property bitmaps Optional list of Bitmaps to process
 * @property documentType The type of document being processed
 * @property shouldCrop Whether the image is to be auto-cropped
 * @property autoCapture Whether this is an auto-capture operation
 *
 * @see ImageFrame For frame data structure
 * @see DocumentType For available document types
 */
data class ImageProcessorParams(
    val frame: ImageFrame? = null,
    val bitmap: Bitmap? = null,
    val bitmaps: List<Bitmap>? = null,
    val documentType: DocumentType = DocumentType.RECEIPT,
    val shouldCrop: Boolean = false,
    val autoCapture: Boolean = false
)
