package com.sellaren.ips.internal.obfuscated

import android.bluetooth.le.ScanFilter
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.ParcelUuid
import android.view.Display
import java.util.UUID

internal class BleScanFilters(private val context: Context) {

    companion object {
        val primaryServiceId: Long = 0xFE49
        val secondaryServiceId: Long = 0xFEAA

        private val serviceUuids = listOf(uuidFromId(primaryServiceId), uuidFromId(secondaryServiceId))

        /** Expands a 16-bit Bluetooth service id to a full UUID based on the Bluetooth base UUID. */
        fun uuidFromId(id: Long): ParcelUuid {
            // These are the low 64 bits of the Bluetooth base UUID, shared by every 16-bit service
            // id.
            val leastSigBits: Long = combine(0x80000080, 0x5F9B34FB)
            // The id goes in bits 32 to 47, so 0xFE49 becomes
            // 0000FE49-0000-1000-8000-00805F9B34FB.
            val mostSigBits: Long = (id shl 32) + 0x00001000
            val uuid = UUID(mostSigBits, leastSigBits)
            return ParcelUuid(uuid)
        }

        /** Joins two 32-bit halves into one 64-bit value. */
        private fun combine(high: Long, low: Long): Long = high shl 32 or low
    }

    /**
     * A filter built with no criteria matches every advertisement.
     */
    private val unfilteredScanFilters: List<ScanFilter> = listOf(ScanFilter.Builder().build())

    private val uuidScanFilters: List<ScanFilter> = serviceUuids.map { scanUuid ->
        ScanFilter.Builder().setServiceUuid(scanUuid).build()
    }

    /** Unfiltered while any display is on, otherwise limited to the known service UUIDs. */
    val scanFilters
        get() = if (isAnyDisplayOn()) unfilteredScanFilters else uuidScanFilters

    /**
     * Any state other than STATE_OFF, such as dozing, counts as on.
     */
    private fun isAnyDisplayOn(): Boolean {
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return dm.displays.any {
            it.state != Display.STATE_OFF
        }
    }
}
