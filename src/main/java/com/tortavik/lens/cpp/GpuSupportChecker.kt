/*
 * Decides whether the GPU path can be used, in one of two ways. checkGPUSupport runs a
 * DocumentDetector once on a bundled test image and passes the reported corners to isGpuSupported.
 * isGpuSupported accepts the GPU when the found quadrilaterals cover more than 40 percent of that
 * image. A null key or a detector error gives false. checkOpenCLInformation instead checks the
 * device model against a fixed list of models that count as unsupported.
 */
package com.tortavik.lens.cpp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import androidx.annotation.DrawableRes
import com.tortavik.lens.cpp.detectors.CornerListener
import com.tortavik.lens.cpp.detectors.DetectorListener
import com.tortavik.lens.cpp.detectors.documents.DocumentDetector
import com.tortavik.lens.cpp.detectors.models.DocumentDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.opencv.utils.Converters
import org.opencv.core.MatOfPoint
import org.opencv.core.Point
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

object GpuSupportChecker {
    /**
     * When useRegex is true, model is a regular expression; otherwise it must equal the device
     * model exactly, case included.
     */
    private data class DeviceModel(val model: String, val useRegex: Boolean)

    /**
     * When non-null, this replaces Build.MODEL in checkOpenCLInformation.
     */
    private var overrideModel: String? = null

    fun checkGPUSupport(
        context: Context,
        secretKey: String?,
        callback: (Boolean) -> Unit
    ) {
        // Without a key no detector is built, and the result is false at once.
        if (secretKey == null) {
            callback(false)
            return
        }
        // Only the CornerListener from getListener carries the result. The DetectorListener is
        // built with every callback null, so its events are dropped.
        val detector = DocumentDetector(
            DocumentDetectorSettings(secretKey, true, false, false, false, false, false, false, false, 10, 0.0),
            context,
            noOpLogger,
            noOpDebugLogger,
            getListener(
                onCorners = { cornersMat, _, _ -> callback(isGpuSupported(cornersMat, context)) },
                onError = { error ->
                    Log.d("GPUHelper", error)
                    callback(false)
                }
            ),
            createDetectorCallbacks()
        )
        val gpuFrame: GpuFrame = getGPUFrame(context)
        // Width and height come from the same bitmap the bytes were built from. close is called
        // only after processFrame returns.
        detector.processFrame(gpuFrame.byteArray, gpuFrame.bitmap.width, gpuFrame.bitmap.height)
        detector.close()
    }

    fun checkOpenCLInformation(): GPUResponse {
        val model = overrideModel ?: Build.MODEL
        // A listed model means no GPU support, so the flag is the negation of the match.
        val gpuSupported = !matchesDeviceModel(model)
        return GPUResponse(gpuSupported, model, "openCLVersion", "openCLPlatformProfile")
    }

    class GpuFrame(val bitmap: Bitmap, val byteArray: ByteArray)

    private val noOpLogger = object : LogExporter {
        override fun appendLog(text: String) {}
    }

    private val noOpDebugLogger = object : DebugLogger {
        override fun d(tag: String, log: String) {}
    }

    /**
     * Keeps the decoded bitmap and its detector bytes together, so the frame size passed to the
     * detector comes from the same image.
     */
    internal fun getFrame(context: Context, @DrawableRes drawable: Int): GpuFrame {
        val bitmap: Bitmap = context.getBitmap(drawable)
        val byteArray = BitmapGPUHelper.bitmapToByteArrayYUV(bitmap)
        return GpuFrame(bitmap, byteArray)
    }

    /**
     * Utils.bitmapToMat yields a four-channel RGBA Mat, which is why isGpuSupported converts it
     * with COLOR_RGBA2RGB.
     */
    private fun loadTestMat(context: Context): Mat {
        val mat = Mat()
        val bitmap = context.getBitmap(R.drawable.image_gpu_test)
        Utils.bitmapToMat(bitmap, mat)
        return mat
    }

    internal fun Context.getBitmap(@DrawableRes drawable: Int): Bitmap {
        val options = BitmapFactory.Options()
        // Turning off density scaling decodes the drawable at its stored pixel size. This gives
        // the frame and the test Mat the same dimensions on any screen density.
        options.inScaled = false
        return BitmapFactory.decodeResource(
            resources,
            drawable,
            options
        )
    }

    fun getGPUFrame(context: Context): GpuFrame = getFrame(context, R.drawable.image_gpu_test)

    internal fun getListener(
        onCorners: ((cornersMat: Mat, width: Int, height: Int) -> Unit)?,
        onError: ((errorMessage: String) -> Unit)?
    ): CornerListener {
        return GpuListener(onError, onCorners)
    }

    /**
     * A null lambda turns that event into a no-op.
     */
    private class GpuListener(
        private val onError: ((errorMessage: String) -> Unit)?,
        private val onCorners: ((cornersMat: Mat, width: Int, height: Int) -> Unit)?
    ) : CornerListener {
        override fun onCornersDetected(corners: Mat, frameWidth: Int, frameHeight: Int) {
            onCorners?.invoke(corners, frameWidth, frameHeight)
        }

        override fun onError(message: String) {
            onError?.invoke(message)
        }
    }

    // Devices whose GPU pipeline is not usable; a match reports no GPU support.
    private val deviceModels = arrayOf(
        DeviceModel("SM-A135M", false),
        DeviceModel("SM-A12.*", true),
        DeviceModel("SM-S12.*", true),
        DeviceModel("SM-A14.*", true),
        DeviceModel("Pixel6a", false),
        DeviceModel("XT2317.*", true),
        DeviceModel("CTR-L81", false),
        DeviceModel("M2102J20SG", false)
    )

    /**
     * Returns true at the first matching entry. Regex entries use containsMatchIn, so a pattern
     * may match anywhere in the name. For example, "SM-A125F" matches "SM-A12.*", while "SM-A135F"
     * matches neither that pattern nor the exact entry "SM-A135M".
     */
    private fun matchesDeviceModel(deviceModel: String): Boolean {
        deviceModels.forEach { model ->
            if (model.useRegex) {
                if (Regex(model.model).containsMatchIn(deviceModel)) {
                    return true
                }
            } else if (deviceModel == model.model) {
                return true
            }
        }
        return false
    }

    // The GPU counts as working when the corners found on the bundled test image
    // enclose more than the minimum share of that image.
    fun isGpuSupported(cornersMat: Mat, context: Context): Boolean {
        val minAreaPercentage: Int = 40

        val originalMat: Mat = loadTestMat(context)
        val rgbImage = Mat()
        Imgproc.cvtColor(originalMat, rgbImage, Imgproc.COLOR_RGBA2RGB)

        var totalArea = 0.0
        var contours = ArrayList<MatOfPoint>()

        val cornerPoints = ArrayList<Point>()
        // An empty corners Mat means nothing was detected, which counts as unsupported.
        if (cornersMat.empty()) {
            return false
        }
        Converters.Mat_to_vector_Point(cornersMat, cornerPoints)

        // Each group of four points is one quadrilateral. Because windowed drops partial windows,
        // one to three trailing points are ignored, in line with the integer division.
        val numberOfContours = cornerPoints.size / 4
        val batches = cornerPoints.windowed(4, 4, false)
        repeat(numberOfContours) { index: Int ->
            var contour: MatOfPoint = MatOfPoint()
            contour.fromList(batches[index])
            // contourArea measures the polygon in its given point order. Areas are summed, so
            // overlapping quadrilaterals count twice.
            val area: Double = Imgproc.contourArea(contour)
            totalArea += area
            contours.add(contour)
        }

        // Example: a 1000x800 test image has 800000 pixels. One 600x600 quadrilateral covers 45
        // percent and passes, while a 500x600 one covers 37.5 percent and fails, because the
        // threshold is strictly above 40.
        val totalPixels = rgbImage.height() * rgbImage.width()
        val percentage: Double = (totalArea / totalPixels) * 100
        val meetRequirement: Boolean = percentage > minAreaPercentage

        return meetRequirement
    }

    private fun createDetectorCallbacks(
        errorCallback: ((errorMessage: String) -> Unit)? = null,
        cornersCallback: ((cornersMat: Mat, width: Int, height: Int) -> Unit)? = null,
        waitingCallback: (() -> Unit)? = null,
        doneCallback: (() -> Unit)? = null,
        progressCallback: ((progress: Float) -> Unit)? = null
    ): DetectorListener {
        return DetectorCallbacks(
            errorCallback,
            cornersCallback,
            waitingCallback,
            doneCallback,
            progressCallback
        )
    }

    /**
     * Each null lambda turns its event into a no-op.
     */
    private class DetectorCallbacks(
        private val errorCallback: ((errorMessage: String) -> Unit)?,
        private val cornersCallback: ((cornersMat: Mat, width: Int, height: Int) -> Unit)?,
        private val waitingCallback: (() -> Unit)?,
        private val doneCallback: (() -> Unit)?,
        private val progressCallback: ((progress: Float) -> Unit)?
    ) : DetectorListener {
        override fun onCornersDetected(corners: Mat, width: Int, height: Int) {
            cornersCallback?.invoke(corners, width, height)
        }

        override fun onWaiting() {
            waitingCallback?.invoke()
        }

        override fun onDone() {
            doneCallback?.invoke()
        }

        override fun onProgress(progress: Float) {
            progressCallback?.invoke(progress)
        }

        override fun onError(message: String) {
            errorCallback?.invoke(message)
        }
    }
}
