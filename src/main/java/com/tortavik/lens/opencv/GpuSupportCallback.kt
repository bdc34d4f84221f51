package com.tortavik.lens.opencv

import android.content.Context
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences

// Stores the result of the GPU test in memory and in preferences, then logs it
internal class GpuSupportCallback(private val context: Context) : (Boolean) -> Unit {
    override fun invoke(isSupported: Boolean) {
        // The same result goes to the in-memory flag and to AppPreferences, so both hold one
        // value.
        TortavikLensHelper.isGPUSupported = isSupported
        AppPreferences(context).setGPUSupported(isSupported)
        // The same message goes to the exportable log and to the debug log.
        ExportLogsHelper.appendLog("Testing GPU -> finish isGpuSupported: $isSupported")
        LensLogger.d("ImageProcessor", "Testing GPU -> finish isGpuSupported: $isSupported")
    }
}
