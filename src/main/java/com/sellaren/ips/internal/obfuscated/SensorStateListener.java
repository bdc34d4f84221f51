package com.sellaren.ips.internal.obfuscated;

/**
 * Receives the calibrated motion sensor samples (gyroscope, accelerometer, magnetometer, pressure),
 * the motion sensors' start/stop state and a reset when the samples before it no longer apply.
 */
public interface SensorStateListener {
    void onGyro(GyroMeasurement gyro);

    void onAcceleration(AccelerometerData acc);

    void onMotionSensorState(MotionSensorState motionSensorState);

    void onMagnetometer(SharedRegistry mag);

    void onPressure(TimedMotionSample pressure);

    void onSensorReset();

    /**
     * The bodies a listener that has no use for a sample gives it: the sample is dropped.
     */
    final class Defaults {
        private Defaults() {
        }

        public static void applyDefaults(SensorStateListener listener) {
        }

        public static void applyGyro(SensorStateListener listener, GyroMeasurement gyro) {
        }

        public static void applyMagnetometer(SensorStateListener listener, SharedRegistry mag) {
        }
    }
}
