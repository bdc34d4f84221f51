package com.sellaren.ips.internal.obfuscated

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import com.sellaren.ips.internal.SellarenIPSService

/**
 * Scans for new BLE advertisements via ALARM_WAKEUP broadcasts.
 *
 * It will wake the device for a short period of time, scan for about 10 seconds and then sleep again for about 1 minute. When the device is in idle mode (Device Idle Mode) the sleep interval is increased to
 * about 10 minutes.
 */
internal class AlarmBleScanner(
    private val mContext: Context,
    private val timer: SleepTimer
) : ListenerBroadcaster<Executable>(), Scanner {

    companion object

    /**
     * The amount of time in seconds to keep the device from going to sleep while scanning.
     */
    private val wakeLockSeconds = 10.0

    /**
     * The amount of time in seconds to scan for advertisements.
     */
    private val timerDuration = 8.5

    /**
     * The amount of time in seconds to sleep between scans.
     */
    private val normalIntervalSeconds = 60.0

    /**
     * The amount of time in seconds to sleep between scans while the device is idle.
     */
    private val idleIntervalSeconds = 600.0

    private val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private var bluetoothAdapter: BluetoothAdapter? = (mContext.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private val scanIntent = Intent(mContext, SellarenIPSService::class.java).apply {
        putExtra("id", "com.sellaren.ips.internal.beacondetector.SellarenBeaconDetectorLegacy")
    }

    @SuppressLint("WrongConstant")
    private val alarmIntent = PendingIntent.getService(
        mContext,
        5,
        scanIntent,
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }
            else -> {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        }
    )

    /**
     * Determine how long the interval between scans should be based on the device's idle state.
     *
     * @return The number of seconds between scans.
     */
    private val scanIntervalSeconds: Double
        get() = when (powerManager.isDeviceIdleMode) {
            true -> idleIntervalSeconds
            false -> normalIntervalSeconds
        }

    override val timeoutSeconds: Double
        get() = scanIntervalSeconds + 300.0

    private val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SellarenBeaconDetectorLegacy:scanWakelock")

    private val TAG: String = this.javaClass.simpleName

    /**
     * Checks whether the WAKE_LOCK permission has been granted to the app.
     */
    private fun hasWakeLockPermission(): Boolean {
        val packageManager = mContext.packageManager
        return packageManager.checkPermission(Manifest.permission.WAKE_LOCK, mContext.packageName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Schedules an exact alarm, allowed while idle, for the next scan interval.
     */
    private fun scheduleAlarm() {
        val intervalMilliseconds = scanIntervalSeconds * 1000
        val triggerAtMillis = intervalMilliseconds.toLong() + System.currentTimeMillis()
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent)
    }

    private fun startScan() {
        if (hasWakeLockPermission()) {
            wakeLock.acquire((wakeLockSeconds * 1000).toLong())
        }
        if (bluetoothAdapter?.bluetoothLeScanner != null) {
            bluetoothAdapter?.bluetoothLeScanner?.startScan(PendingIntentBleScanner.serviceFilters, scanSettings, scanCallback)
        }
    }

    private fun stopScan() {
        if (bluetoothAdapter?.bluetoothLeScanner != null) {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
        try {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Logic to fire whenever the alarmReceiver gets a wakeup broadcast.
     */
    private val alarmReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (started && !timer.isRunning) {
                startScan()
                timer.scheduleWakeup(timerDuration) { stopScan(); EmptyResult.INSTANCE }
                scheduleAlarm()
            }
        }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            if (results?.isNotEmpty() == true) {
                addCallback { it.execute(); EmptyResult.INSTANCE }
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (result != null) {
                addCallback { it.execute(); EmptyResult.INSTANCE }
            }
        }
    }

    private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()

    private var started = false

    @Synchronized
    override fun start() {
        if (started) {
            return
        }
        started = true
        ContextCompat.registerReceiver(mContext, alarmReceiver, IntentFilter("com.sellaren.ips.action.BLE_SCAN_ALARM_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED)
        scheduleAlarm()
    }

    @Synchronized
    override fun stop() {
        if (!started) {
            return
        }
        mContext.unregisterReceiver(alarmReceiver)
        alarmManager.cancel(alarmIntent)
        timer.stop()
        stopScan()
        started = false
    }
}
