/*
 * Runs a low-power BLE scan whose batched results the system delivers through a PendingIntent
 * aimed at SellarenIPSService. A receiver for the app's BLE_SCAN action passes each non-empty
 * batch on to the registered Executable listeners. start registers a Bluetooth state receiver,
 * checks the adapter and permissions, then registers the results receiver and starts the scan
 * once; stop undoes all three. A STATE_ON broadcast restarts scanning with stop then start, and
 * both methods lock this instance, which guards the scanning and receiverRegistered flags.
 */
package com.sellaren.ips.internal.obfuscated

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.sellaren.ips.internal.SellarenIPSService

/**
 * Scans for new BLE advertisements delivered through a PendingIntent. This only works on API 26 and higher.
 */
@RequiresApi(26)
internal class PendingIntentBleScanner(
    private val mContext: Context,
    private val grayLogger: BleScanListener
) : ListenerBroadcaster<Executable>(), Scanner {

    companion object {

        /**
         * A report delay of 60 * 1000 = 60000 ms makes the system batch results and deliver them
         * about once a minute instead of per advertisement.
         */
        private val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .setReportDelay(60 * 1000L)
            .build()

        /**
         * Only advertisements carrying the service UUID built from BleScanFilters.primaryServiceId
         * are reported.
         */
        val serviceFilters = listOf(
            ScanFilter.Builder().setServiceUuid(
                BleScanFilters.uuidFromId(BleScanFilters.primaryServiceId)
            ).build()
        )
    }

    private val tag = PendingIntentBleScanner::class.java.simpleName

    /**
     * The amount of time in seconds allowed between BLE advertisement detections before restarting scanning.
     */
    override val timeoutSeconds = 180.0

    private var bluetoothManager = mContext.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private val leScanner: BluetoothLeScanner?
        get() {
            val bluetoothAdapter = bluetoothAdapter ?: return null
            // Null when an adapter exists but Bluetooth is off.
            return bluetoothAdapter.bluetoothLeScanner
        }

    private val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothManager.adapter

    private val scanIntent = Intent(mContext, SellarenIPSService::class.java)

    /**
     * From Android 12 a PendingIntent must declare its mutability, and it has to be mutable so the
     * system can add the scan results to it; FLAG_UPDATE_CURRENT keeps one PendingIntent and
     * refreshes its extras.
     */
    private val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * stop passes this same object to stopScan, which is how the scan begun in start is found and
     * ended.
     */
    private val scanPendingIntent = PendingIntent.getService(mContext, 5, scanIntent, pendingFlags)

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                intent.extras?.let { bundle ->
                    if (bundle.get(BluetoothAdapter.EXTRA_STATE) == BluetoothAdapter.STATE_ON) {
                        stop()
                        start()
                    }
                }
            }
        }
    }

    private var receiverRegistered = false

    @Synchronized
    private fun registerStateReceiver() {
        // The flag keeps the receiver from being registered twice, or unregistered when not
        // registered, which Android rejects with an exception.
        if (!receiverRegistered) {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            mContext.registerReceiver(stateReceiver, filter)
            receiverRegistered = true
        }
    }

    @Synchronized
    private fun unregisterStateReceiver() {
        if (receiverRegistered) {
            mContext.unregisterReceiver(stateReceiver)
            receiverRegistered = false
        }
    }

    val isReadyToScan: Boolean
        get() {
            val adapter = bluetoothAdapter
            return mContext.hasRequiredPermissions() && adapter != null && adapter.isEnabled && adapter.state == BluetoothAdapter.STATE_ON
        }

    private val resultListener: ScanResultsListener = object : ScanResultsListener {
        override fun onScanResults(scanResults: List<ScanResult>) {
            if (scanResults.isNotEmpty()) {
                addCallback { it.execute(); EmptyResult.INSTANCE }
            }
        }
    }

    private val scanReceiver: ScanResultsReceiver = ScanResultsReceiver(resultListener)

    private var scanning = false

    /**
     * Starts scanning for beacons.
     */
    @Synchronized
    override fun start() {
        // Registered before the checks below, so a call that returns early while Bluetooth is off
        // is still restarted by the STATE_ON broadcast.
        registerStateReceiver()

        val scanner = leScanner ?: return

        // if Bluetooth is off we don't look at this beacon detector. When BT is on again, our state listener will fire
        if (!isReadyToScan) {
            return
        }

        // Don't start again if we already have.
        if (scanning) {
            return
        }
        try {
            // Set before the receiver and scan so that the catch can undo it.
            scanning = true
            val filter = IntentFilter("com.sellaren.ips.action.BLE_SCAN")
            // Not exported: only broadcasts from this app reach the results receiver.
            ContextCompat.registerReceiver(mContext, scanReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            scanner.startScan(serviceFilters, scanSettings, scanPendingIntent)
        } catch (exception: SecurityException) {
            scanning = false
            mContext.unregisterReceiver(scanReceiver)
            val localizedMessage = exception.localizedMessage
            if (localizedMessage != null) {
                Log.e(tag, localizedMessage)
            }
            grayLogger.log(LogEventCode.BEACON_DETECTOR__BLE_SCAN_SECURITY_EXCEPTION_MAP, exception)
        }
    }

    /**
     * Stops scanning for beacons.
     */
    @Synchronized
    override fun stop() {
        val scanner = leScanner

        // Unregistered even when no scan runs, so a stopped scanner is not restarted by a later
        // Bluetooth state change.
        unregisterStateReceiver()
        if (!scanning) {
            return
        }
        // The results receiver is registered only while scanning, so it is removed after the
        // check.
        mContext.unregisterReceiver(scanReceiver)
        try {
            scanner?.stopScan(scanPendingIntent)
        } catch (exception: SecurityException) {
            val localizedMessage = exception.localizedMessage
            if (localizedMessage != null) {
                Log.e(tag, localizedMessage)
            }
            grayLogger.log(LogEventCode.BEACON_DETECTOR__BLE_SCAN_SECURITY_EXCEPTION_MAP, exception)
        }

        // Cleared even when stopScan throws, so a later start can begin again.
        scanning = false
    }
}
