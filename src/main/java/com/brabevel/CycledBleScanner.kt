/*
 * Drives a BleScanner in a loop. start() runs one window, and the end-of-window callback set in
 * init tells listeners the cycle ended, then posts the next window after the silence period. A
 * shared running flag gates every step, so stop() or a window that failed to start ends the loop.
 * Settings changed mid-cycle apply from the next window.
 */
package com.brabevel

import android.bluetooth.le.ScanFilter
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brabevel.core.bluetooth.scanner.CycledLeScanCallback
import com.brabevel.core.util.internal.advertise

/**
 * Scans in cycles: a scan window of the scan period, then the silence period, over and over until
 * stopped. Listeners get every result and the end of every window.
 */
class CycledBleScanner(context: Context) {

    private val scanner = BleScanner(context)
    private val handler = Handler(Looper.getMainLooper())
    private val nextWindow = Runnable { runWindow() }
    private var scanPeriodInMillis = DEFAULT_SCAN_PERIOD
    private var silencePeriodInMillis = DEFAULT_SILENCE_PERIOD
    private var inBackground = false
    private var scanFilters: List<ScanFilter>? = null
    private var running = false

    companion object {
        private const val DEFAULT_SCAN_PERIOD = 1100L
        private const val DEFAULT_SILENCE_PERIOD = 0L
    }

    init {
        // Listeners get onCycleEnd even when a window failed to start; that false result also
        // clears running, so start() can begin the loop again.
        scanner.onWindowEnd = { completed ->
            scanner.advertise { it.onCycleEnd() }
            if (running && completed) {
                handler.postDelayed(nextWindow, silencePeriodInMillis)
            } else {
                running = false
            }
        }
    }

    fun addListener(listener: CycledLeScanCallback) = scanner.addListener(listener)

    fun removeListener(listener: CycledLeScanCallback) = scanner.removeListener(listener)

    fun setScanPeriods(scanPeriodInMillis: Long, silencePeriodInMillis: Long, inBackground: Boolean) {
        this.scanPeriodInMillis = scanPeriodInMillis
        this.silencePeriodInMillis = silencePeriodInMillis
        this.inBackground = inBackground
    }

    fun setScanFilters(scanFilters: List<ScanFilter>?) {
        this.scanFilters = scanFilters
    }

    fun start() {
        // Without this guard, a second start would launch a window alongside the current one.
        if (running) return
        running = true
        runWindow()
    }

    fun stop() {
        running = false
        handler.removeCallbacks(nextWindow)
        // stopWindow does not fire onWindowEnd, so stopping sends no onCycleEnd.
        scanner.stopWindow()
    }

    /**
     * Back to the default periods, foreground mode and no filters.
     */
    fun reset() {
        setScanPeriods(DEFAULT_SCAN_PERIOD, DEFAULT_SILENCE_PERIOD, false)
        scanFilters = null
    }

    private fun runWindow() {
        if (running) scanner.startWindow(scanFilters, scanPeriodInMillis, inBackground)
    }
}
