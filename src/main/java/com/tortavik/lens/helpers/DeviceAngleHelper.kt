/*
 * Turns accelerometer readings into a whole-degree tilt value exposed through angle. After
 * startListening registers the instance, each accelerometer event is reduced to two gravity
 * angles. buildRotationMatrix and multiplyMatrices then build those angles into a rotation matrix,
 * and SensorManager.getOrientation reads the pitch back out of it. The sensor manager and
 * accelerometer are looked up once, at construction. angle is 0 until the first event, and it
 * keeps its last value after stopListening.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class DeviceAngleHelper(context: Context) : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    var angle: Float = 0f
        private set

    /**
     * Reads inputVector as [z, x, y] in radians: index 0 drives the Z rotation, 1 the X rotation
     * and 2 the Y rotation. onSensorChanged always passes 0 at index 0, so the Z matrix is the
     * identity.
     */
    private fun buildRotationMatrix(inputVector: FloatArray): FloatArray {
        val rotationXMatrix = FloatArray(9)
        val rotationYMatrix = FloatArray(9)
        val rotationZMatrix = FloatArray(9)

        val sinX = sin(inputVector[1]).toFloat()
        val cosX = cos(inputVector[1]).toFloat()

        val sinY = sin(inputVector[2]).toFloat()
        val cosY = cos(inputVector[2]).toFloat()

        val sinZ = sin(inputVector[0]).toFloat()
        val cosZ = cos(inputVector[0]).toFloat()

        // Rotation around X
        rotationXMatrix[0] = 1.0f
        rotationXMatrix[1] = 0.0f
        rotationXMatrix[2] = 0.0f
        rotationXMatrix[3] = 0.0f
        rotationXMatrix[4] = cosX
        rotationXMatrix[5] = sinX
        rotationXMatrix[6] = 0.0f
        rotationXMatrix[7] = -sinX
        rotationXMatrix[8] = cosX

        // Rotation around Y
        rotationYMatrix[0] = cosY
        rotationYMatrix[1] = 0.0f
        rotationYMatrix[2] = sinY
        rotationYMatrix[3] = 0.0f
        rotationYMatrix[4] = 1.0f
        rotationYMatrix[5] = 0.0f
        rotationYMatrix[6] = -sinY
        rotationYMatrix[7] = 0.0f
        rotationYMatrix[8] = cosY

        // Rotation around Z
        rotationZMatrix[0] = cosZ
        rotationZMatrix[1] = sinZ
        rotationZMatrix[2] = 0.0f
        rotationZMatrix[3] = -sinZ
        rotationZMatrix[4] = cosZ
        rotationZMatrix[5] = 0.0f
        rotationZMatrix[6] = 0.0f
        rotationZMatrix[7] = 0.0f
        rotationZMatrix[8] = 1.0f

        // Multiply matrices in order Z * X * Y
        return multiplyMatrices(rotationZMatrix, multiplyMatrices(rotationXMatrix, rotationYMatrix))
    }

    /**
     * Row-major 3x3 product A·B: entry [r*3+c] is row r of A dotted with column c of B, so
     * swapping the arguments changes the result.
     */
    private fun multiplyMatrices(matrixA: FloatArray, matrixB: FloatArray): FloatArray {
        val resultMatrix = FloatArray(9)
        resultMatrix[0] = matrixA[0] * matrixB[0] + matrixA[1] * matrixB[3] + matrixA[2] * matrixB[6]
        resultMatrix[1] = matrixA[0] * matrixB[1] + matrixA[1] * matrixB[4] + matrixA[2] * matrixB[7]
        resultMatrix[2] = matrixA[0] * matrixB[2] + matrixA[1] * matrixB[5] + matrixA[2] * matrixB[8]

        resultMatrix[3] = matrixA[3] * matrixB[0] + matrixA[4] * matrixB[3] + matrixA[5] * matrixB[6]
        resultMatrix[4] = matrixA[3] * matrixB[1] + matrixA[4] * matrixB[4] + matrixA[5] * matrixB[7]
        resultMatrix[5] = matrixA[3] * matrixB[2] + matrixA[4] * matrixB[5] + matrixA[5] * matrixB[8]

        resultMatrix[6] = matrixA[6] * matrixB[0] + matrixA[7] * matrixB[3] + matrixA[8] * matrixB[6]
        resultMatrix[7] = matrixA[6] * matrixB[1] + matrixA[7] * matrixB[4] + matrixA[8] * matrixB[7]
        resultMatrix[8] = matrixA[6] * matrixB[2] + matrixA[7] * matrixB[5] + matrixA[8] * matrixB[8]

        return resultMatrix
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return

        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Read acceleration
            val accelerationX = event.values[0]
            val accelerationY = event.values[1]
            val accelerationZ = event.values[2]

            val normalizedVector = FloatArray(3)

            // Dividing by g scales all three components alike, so the atan ratios below come out
            // the same as with raw readings.
            val g = 9.81
            val ax = accelerationX / g
            val ay = accelerationY / g
            val az = accelerationZ / g

            // Calculate Roll and Pitch (rotation around X-axis, rotation around Y-axis)
            normalizedVector[0] = 0.0f
            // Upright phone, values (0, 9.81, 0): ay is 1 and the denominator is 0, so 1/0.0 is
            // +Infinity and atan gives π/2, making index 1 -π/2 and index 2 0. Lying flat at (0,
            // 0, 9.81), both are 0. All-zero readings give 0/0, a NaN.
            normalizedVector[1] = -Math.atan(ay / sqrt(ax*ax + az*az)).toFloat()
            normalizedVector[2] = -Math.atan(ax / sqrt(ay*ay + az*az)).toFloat()

            // Build rotation matrix based on Roll and Pitch
            val rotationMatrix = buildRotationMatrix(normalizedVector)

            // Posture Vector
            val orientation = FloatArray(3)
            // getOrientation takes pitch as asin(-R[7]). In the upright case R[7] is 1, so
            // orientation[1] is -π/2 and the angle becomes -90. A NaN pitch ends as 0, because
            // Math.round(NaN) returns 0.
            SensorManager.getOrientation(rotationMatrix, orientation)

            // Convert to degrees
            val pitch = Math.toDegrees(orientation[1].toDouble())
            val roll = Math.round(Math.toDegrees(orientation[2].toDouble()))

            // Calculate angle in round degrees
            val tiltAngle = Math.round(pitch)

            // Update angle
            angle = tiltAngle.toFloat()
            LensLogger.d(TAG, "tiltAngle=${angle}")
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Does nothing when sensorManager is null. angle changes only after this call, and callbacks
     * keep arriving until stopListening.
     */
    fun startListening() {
        try {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (ex: IllegalStateException) {
            LensLogger.d(TAG,"Register failed.\n${ex.message}")
        }
    }

    fun stopListening() {
        sensorManager?.unregisterListener(this)
    }

    /**
     * Runs after the property initializers above, so these lookups are not reset to null; above
     * those declarations, their null initializers would overwrite them. A null sensorManager turns
     * both listening methods into no-ops.
     */
    init {
        try {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        } catch (e: Exception) {
            LensLogger.d(TAG, "Error getting accelerometer sensor")
        }
    }

    companion object {
        private const val TAG = "DeviceAngleHelper"
    }
}
