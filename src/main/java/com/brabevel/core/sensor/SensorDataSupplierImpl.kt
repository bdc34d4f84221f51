/*
 * Registers this object for the device's accelerometer, gyroscope and magnetometer between start
 * and stop, and passes each reading, with its sensor type and timestamp, to native code through
 * nativeRef.
 */
package com.brabevel.core.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.brabevel.core.util.CppSharedPtr

/**
 * Feeds the core with accelerometer, gyroscope and magnetometer readings at [samplingRate] per
 * second while started.
 */
class SensorDataSupplierImpl internal constructor(
    context: Context,
    private val nativeRef: CppSharedPtr
) : SensorEventListener {

    companion object {
        /**
         * The native library must be loaded before onSensorData0 can be called.
         */
        init {
            System.loadLibrary("multiplatform")
        }

        private val SENSOR_TYPES = intArrayOf(
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD
        )
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    /**
     * Samples per second.
     */
    val samplingRate: Long = 50

    private var started = false

    fun start() {
        if (started) return
        started = true
        // At 50 samples per second the requested period is 1_000_000 / 50 = 20_000 microseconds;
        // the system may deliver events faster or slower than this.
        val periodInMicros = (1_000_000 / samplingRate).toInt()
        for (type in SENSOR_TYPES) {
            // With no sensor service, or a sensor type the device lacks, nothing is registered for
            // that type, yet start still counts as started.
            sensorManager?.getDefaultSensor(type)?.let { sensorManager.registerListener(this, it, periodInMicros) }
        }
    }

    fun stop() {
        started = false
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        onSensorData0(nativeRef, event.sensor.type, event.values, event.timestamp)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    private external fun onSensorData0(nativeRef: CppSharedPtr, sensorType: Int, values: FloatArray, timestamp: Long)
}
