package com.brabevel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brabevel.core.bluetooth.scanner.CycledLeScanCallback
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PTRAdvertiserImpl

/**
 * Runs one scan window on the platform's BLE scanner. Results go to the listeners through
 * BleScanCallback; when the window's time is up BooleanCallbackRunnable reports it as completed.
 */
class BleScanner(@JvmField val context: Context) : PTRAdvertiserImpl<CycledLeScanCallback>() {

    private val handler = Handler(Looper.getMainLooper())
    private val scanCallback = BleScanCallback(this)
    private var windowEnd: BooleanCallbackRunnable? = null
    private var backgroundScanTime = 0L

    /**
     * Called with true when a window ran its full time, false when it could not start.
     */
    var onWindowEnd: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * Length of the current window when it runs in the background, else 0.
         */
        @JvmStatic
        fun getBackgroundScanTime(owner: BleScanner): Long = owner.backgroundScanTime
    }

    @SuppressLint("MissingPermission")
    fun startWindow(filters: List<ScanFilter>?, durationInMillis: Long, inBackground: Boolean) {
        val scanner = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)
            ?.adapter?.bluetoothLeScanner
        if (scanner == null) {
            Plog.w("Bluetooth LE scanner is not available")
            notifyResult(false)
            return
        }
        backgroundScanTime = if (inBackground) durationInMillis else 0L
        val mode = if (inBackground) ScanSettings.SCAN_MODE_LOW_POWER else ScanSettings.SCAN_MODE_LOW_LATENCY
        try {
            scanner.startScan(filters, ScanSettings.Builder().setScanMode(mode).build(), scanCallback)
        } catch (e: SecurityException) {
            Plog.e("Bluetooth scan permission missing: ${e.message}")
            notifyResult(false)
            return
        }
        windowEnd = BooleanCallbackRunnable(this).also { handler.postDelayed(it, durationInMillis) }
    }

    @SuppressLint("MissingPermission")
    fun stopWindow() {
        windowEnd?.let { handler.removeCallbacks(it) }
        windowEnd = null
        try {
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)
                ?.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: SecurityException) {
            Plog.e("Bluetooth scan permission missing: ${e.message}")
        }
    }

    fun notifyResult(completed: Boolean) {
        stopWindow()
        onWindowEnd?.invoke(completed)
    }
}
