/*
 * Adapts the platform SensorManager to SensorEventSource. The boolean checks answer from declared
 * package-manager features, and each listener method either registers or unregisters an
 * AccuracyListener on one fixed default sensor. Registering wraps the listener in a
 * SensorListenerAdapter that turns platform events into SensorEventSource events. The adapter is
 * stored in a map keyed by sensor and listener, so a later unregister for the same pair can hand
 * the platform the exact object it registered. When a device lacks a sensor, the register calls
 * return false and the unregister calls do nothing.
 */
package com.sellaren.ips.internal.obfuscated

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager
import com.sellaren.ips.internal.obfuscated.SensorEventSource.AccuracyListener

internal class SensorProvider
    (private val context: Context) : SensorEventSource {

    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    // Keyed by the sensor and listener pair, so one AccuracyListener can be on several sensors at
    // once, each with its own adapter.
    private val listeners = mutableMapOf<Pair<Sensor, AccuracyListener>, SensorEventListener>()

    /** Rotation of the default display. */
    override fun getSensorCount(): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return windowManager.defaultDisplay.rotation
    }

    // Answers from the declared compass feature rather than from getDefaultSensor, so it can
    // disagree with whether magneticSensor is null.
    override fun isSensorEnabled(): Boolean = context
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

    private val accelerometerSensor: Sensor?
        get() = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    override fun isSensorAvailable(): Boolean = context
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)

    override fun isCalibrated(): Boolean = context
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)

    override fun isStreaming(): Boolean = context
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)

    override fun addListenerWithDelay(listener: AccuracyListener, delay: Int): Boolean {
        // Registers on the magnetic field sensor. Returns false without touching the map when the
        // device has none.
        return magneticSensor?.let { sensor -> registerSensorListener(sensor, listener, delay) } ?: false
    }

    override fun addListener(listener: AccuracyListener) {
        // Unregisters from the accelerometer, the sensor that pauseListenerWithDelay registers on.
        accelerometerSensor?.let { unregisterSensorListener(it, listener) }
    }

    override fun flushListener(listener: AccuracyListener) {
        // Unregisters from the pressure sensor, the sensor that removeListenerWithDelay registers
        // on.
        pressureSensor?.let { unregisterSensorListener(it, listener) }
    }

    override fun removeListener(listener: AccuracyListener) {
        // Unregisters from the magnetic field sensor, the sensor that addListenerWithDelay
        // registers on.
        magneticSensor?.let { unregisterSensorListener(it, listener) }
    }

    override fun pauseListener(listener: AccuracyListener) {
        uncalibratedGyroscopeSensor?.let { unregisterSensorListener(it, listener) }
    }

    override fun resumeListener(listener: AccuracyListener) {
        // Unregisters from the gyroscope, the sensor that resumeListenerWithDelay registers on.
        gyroscopeSensor?.let { unregisterSensorListener(it, listener) }
    }

    override fun removeListenerWithDelay(listener: AccuracyListener, delay: Int): Boolean {
        return pressureSensor?.let { registerSensorListener(it, listener, delay) } ?: false
    }

    override fun pauseListenerWithDelay(listener: AccuracyListener, delay: Int): Boolean {
        return accelerometerSensor?.let { registerSensorListener(it, listener, delay) } ?: false
    }

    override fun resumeListenerWithDelay(listener: AccuracyListener, delay: Int): Boolean {
        return gyroscopeSensor?.let { registerSensorListener(it, listener, delay) } ?: false
    }

    // Each of these getters asks SensorManager again on every access. Null means the device has no
    // default sensor of that type.
    private val pressureSensor: Sensor?
        get() = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
    private val gyroscopeSensor: Sensor?
        get() = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    private val magneticSensor: Sensor?
        get() = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    private val uncalibratedGyroscopeSensor: Sensor?
        get() = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)

    private class SensorListenerAdapter(private val listener: AccuracyListener) : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // Forwards the integer sensor type instead of the Sensor object, so listeners can tell
            // sensors apart only by type.
            listener.onAccuracyChanged(sensor.type, accuracy)
        }

        override fun onSensorChanged(event: SensorEvent) {
            listener.onSensorChanged(
                SensorEventSource.SensorEvent(event.sensor.type, event.accuracy, event.timestamp, event.values)
            )
        }
    }

    private fun unregisterSensorListener(sensor: Sensor, listener: AccuracyListener) {
        // The adapter is read before the pair is removed. If the pair was never registered, the
        // lookup is null and that null is what reaches unregisterListener.
        val sensorListener = listeners[sensor to listener]
        listeners.remove(sensor to listener)
        sensorManager.unregisterListener(sensorListener, sensor)
    }

    private fun registerSensorListener(sensor: Sensor, accuracyListener: AccuracyListener, delay: Int): Boolean {
        // Each call creates a new adapter. Registering the same pair again replaces the stored
        // entry and unregisters the previous adapter, so only the newest one stays registered.
        val sensorListener = SensorListenerAdapter(accuracyListener)
        listeners.put(sensor to accuracyListener, sensorListener)?.let { sensorManager.unregisterListener(it, sensor) }
        // The adapter is already in the map at this point and stays there whatever the platform
        // returns.
        val registered = sensorManager.registerListener(sensorListener, sensor, delay)
        // Falls back to the game delay when the requested delay is rejected
        return if (!registered) {
            // For example, if the platform rejects the requested delay, registration is retried
            // with SENSOR_DELAY_GAME and the result of that retry is returned, even when it is
            // false too.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        } else {
            registered
        }
    }
}
