/*
 * Listens to the step detector and step counter sensors, logs every event of either to the
 * DataLogger singleton, and hands step counter readings to the callback passed to addListener.
 * addListener must come before any event, because the callback is lateinit and read on each
 * counter event; stop unregisters the same listener from both sensors.
 */
package com.sellaren.ips.internal.obfuscated

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class StepSensorListener(context: Context) : ResultSource {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * getDefaultSensor returns null when the device lacks the sensor type.
     */
    private val stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
    private val stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
    private val eventBus = DataLogger.getInstance()
    private lateinit var onStepsDetected: Transform<in NativeStepCount, EmptyResult>
    /**
     * Null until the first counter event, so the first reading is always forwarded.
     */
    private var lastStepCount: Double? = null
    private val listener =
        object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // The sensor name is read but not used.
                event.sensor.name
                when (event.sensor.type) {
                    Sensor.TYPE_STEP_DETECTOR ->
                        eventBus.log(
                            StepDetectorMeasurement(ReceiveTime(), event.timestamp, event.values[0].toDouble())
                        )
                    Sensor.TYPE_STEP_COUNTER -> {
                        val stepCount = event.values[0].toDouble()
                        val measurement = StepCounterMeasurement(ReceiveTime(), event.timestamp, stepCount)
                        eventBus.log(measurement)

                        // Only changed totals reach the callback: readings 120, 120, 123 forward
                        // the first 120 and the 123.
                        if (stepCount != lastStepCount) onStepsDetected.invoke(measurement)
                        lastStepCount = stepCount
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }

    override fun addListener(onStepCount: Transform<in NativeStepCount, EmptyResult>) {
        onStepsDetected = onStepCount

        // Both sensors share one listener, which tells them apart by event.sensor.type.
        sensorManager.registerListener(listener, stepCounterSensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(listener, stepDetectorSensor, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun stop() {
        sensorManager.unregisterListener(listener, stepCounterSensor)
        sensorManager.unregisterListener(listener, stepDetectorSensor)
    }
}
