/*
 * Supplies Bluetooth LE advertisement scanning and partial wake locks on Android. Scan start and
 * stop requests are posted to a private handler thread, so start() must run first; before that, or
 * after stop(), the requests are dropped. On that thread the scan controller registers one
 * platform callback per listener, in a map keyed by the listener. Each advertisement is stamped
 * with a ReceiveTime when it arrives and is then passed to the listener on a single-thread
 * executor, so listeners are called on one background thread in submission order.
 */
package com.sellaren.ips.internal.obfuscated

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AndroidBleScanProvider(private val context: Context) : BleScanProvider {

    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    /**
     * The one worker thread that delivers advertisements to listeners. The scanner gets it through
     * a WeakReference, and once that reference is cleared, incoming results are dropped.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    /**
     * Looked up again on every access rather than cached, so it reflects the adapter's current
     * state. It can be null.
     */
    private val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothManager.adapter

    private val scanFilters = BleScanFilters(context)

    /**
     * The adapter is passed as a lambda, so the scanner resolves it each time a scan starts rather
     * than once at construction.
     */
    private val scanController: ScanController =
        LollipopScanner(
            adapterProvider = { bluetoothAdapter },
            executorRef = WeakReference(executor),
            scanFilters = scanFilters
        )

    private interface ScanController {
        fun startScan(callback: BleScanProvider.ScanListener)
        fun stopScan(callback: BleScanProvider.ScanListener)
    }

    @TargetApi(21)
    private class LollipopScanner(
        private val adapterProvider: () -> BluetoothAdapter?,
        private val executorRef: WeakReference<ExecutorService>,
        private val scanFilters: BleScanFilters
    ) : ScanController {

        /**
         * Maps each listener to the action that stops its platform scan. A second startScan for
         * the same listener overwrites the entry, so stopScan can only stop that listener's latest
         * scan.
         */
        private val activeScans = mutableMapOf<BleScanProvider.ScanListener, () -> Unit>()

        /**
         * Low-latency mode with a report delay of 0 delivers each advertisement at once through
         * onScanResult instead of in batches.
         */
        private val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0)
            .build()

        private val scanner: BluetoothLeScanner?
            get() = adapterProvider()?.bluetoothLeScanner

        override fun startScan(callback: BleScanProvider.ScanListener) {
            // Returns without registering anything if there is no adapter or LE scanner, so a
            // later stopScan for this listener does nothing.
            val bleScanner = scanner ?: return

            val scanResultCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    // The timestamp is taken on the callback thread before the hand-off, so time
                    // spent waiting in the executor queue does not shift it.
                    val receiveTime = ReceiveTime()

                    executorRef.get()?.submit {
                        val scanRecord = result.scanRecord
                        // Results without a scan record are dropped, because the listener is
                        // handed the raw advertisement bytes.
                        if (scanRecord != null) {
                            callback.onAdvertisement(
                                receiveTime,
                                result.device.address,
                                result.device.type,
                                result.rssi,
                                scanRecord.bytes
                            )
                        }
                    }
                }

                override fun onBatchScanResults(results: MutableList<ScanResult>) {
                    // No-op
                }

                override fun onScanFailed(errorCode: Int) {
                    // No-op
                }
            }

            val stopAction = {
                bleScanner.stopScan(scanResultCallback)
            }

            // The stop action is registered before the scan starts. If starting throws, the entry
            // is removed again, so stopScan never tries to stop a scan that never began.
            activeScans[callback] = stopAction

            try {
                bleScanner.startScan(scanFilters.scanFilters, scanSettings, scanResultCallback)
            } catch (e: Exception) {
                activeScans.remove(callback)
            }
        }

        override fun stopScan(callback: BleScanProvider.ScanListener) {
            // remove returns null for an unknown or already stopped listener, so repeated stops
            // are harmless. Exceptions from the platform stop call are swallowed.
            val action = activeScans.remove(callback) ?: return
            try {
                action()
            } catch (e: Exception) {
            }
        }
    }

    @TargetApi(18)
    private class LegacyScanner(
        private val adapterProvider: () -> BluetoothAdapter?,
        private val executorRef: WeakReference<ExecutorService>
    ) : ScanController {

        private val activeScans = mutableMapOf<BleScanProvider.ScanListener, () -> Unit>()

        override fun startScan(callback: BleScanProvider.ScanListener) {
            val adapter = adapterProvider() ?: return

            // Follows the same flow as the API 21 scanner, but uses the adapter-level callback,
            // which passes the raw record bytes directly.
            val leScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
                val receiveTime = ReceiveTime()

                executorRef.get()?.submit {
                    callback.onAdvertisement(
                        receiveTime,
                        device.address,
                        device.type,
                        rssi,
                        scanRecord
                    )
                }
            }

            val stopAction = {
                adapter.stopLeScan(leScanCallback)
            }

            activeScans[callback] = stopAction

            try {
                adapter.startLeScan(leScanCallback)
            } catch (e: Exception) {
                activeScans.remove(callback)
            }
        }

        override fun stopScan(callback: BleScanProvider.ScanListener) {
            val action = activeScans.remove(callback) ?: return
            try {
                action()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Wraps the platform wake lock behind the provider's interface. acquire sets no timeout, so
     * the lock stays held until release is called.
     */
    private class WakeLockHandle(private val wakeLock: PowerManager.WakeLock) : BleScanProvider.WakeLock {

        override fun release() {
            wakeLock.release()
        }

        override fun isHeld(): Boolean = wakeLock.isHeld

        @SuppressLint("WakelockTimeout")
        override fun acquire() {
            wakeLock.acquire()
        }
    }

    override fun createWakeLock(tag: String): BleScanProvider.WakeLock {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Each call creates a new, separate partial wake lock, which keeps the CPU running while
        // the screen may be off.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
        return WakeLockHandle(wakeLock)
    }

    @SuppressLint("MissingPermission")
    override fun startScan(callback: BleScanProvider.ScanListener) {
        // If start() has not been called, or stop() has cleared the handler, the request is
        // silently dropped.
        handler?.post {
            scanController.startScan(callback)
        }
    }

    @SuppressLint("MissingPermission")
    override fun stopScan(callback: BleScanProvider.ScanListener) {
        handler?.post {
            scanController.stopScan(callback)
        }
    }

    @SuppressLint("NewApi")
    override fun start() {
        // Tears down any earlier thread first, so calling start twice still leaves one scan
        // thread.
        stop()

        val thread = HandlerThread("BleScanThread").also { it.start() }
        handlerThread = thread
        handler = Handler(thread.looper)
    }

    @SuppressLint("NewApi")
    override fun stop() {
        // quitSafely lets messages that are already due, such as a queued stop, run before the
        // looper exits. Clearing the handler turns any later startScan or stopScan call into a
        // no-op.
        handlerThread?.quitSafely()
        handler = null
        handlerThread = null
    }

    override fun hasBleFeature(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    override fun isEnabled(): Boolean {
        val adapter = bluetoothAdapter
        // All four conditions must hold. Checking state == STATE_ON as well as isEnabled also
        // rules out the adapter being in a turning-on or turning-off state.
        return context.hasRequiredPermissions() &&
                adapter != null &&
                adapter.isEnabled &&
                adapter.state == BluetoothAdapter.STATE_ON
    }
}
