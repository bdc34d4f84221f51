package com.brabevel.core.bluetooth.wrapper

import android.bluetooth.le.ScanResult

/**
 * The core's view of the BLE scanner: BleScanManager merges its listeners' configurations into one
 * cycled scan and hands each result and cycle end to them.
 */
interface BleScannerWrapper {
    interface Listener {
        fun onScanResult(scanResult: ScanResult)

        fun onCycleEnd()
    }
}
