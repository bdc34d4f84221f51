/*
 * Joins five listener interfaces into one type. The nested Defaults class gives static default
 * handling for reset, gyro and magnetometer input: each method checks its arguments for null and
 * then forwards to SensorStateListener.Defaults.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SensorListener extends
	SensorStateListener,
	SampleListener,
	DoubleValueListener,
	ApplicationStateListener,
	ResultCallback
{
	/**
	 * Default implementations of the inherited listener methods.
	 *
	 */
	final class Defaults {
        public static void applyDefaults(SensorListener sensorListener) {
            NullChecks.checkParameter(sensorListener, "this");
            SensorStateListener.Defaults.applyDefaults(sensorListener);
        }

        /**
         * Checks both the listener and the gyro measurement, then applies the state listener's
         * gyro default to the same listener.
         */
        public static void applyGyro(SensorListener sensorListener2, GyroMeasurement gyroMeasurement) {
            NullChecks.checkParameter(sensorListener2, "this");
            NullChecks.checkParameter(gyroMeasurement, "gyro");
            SensorStateListener.Defaults.applyGyro(sensorListener2, gyroMeasurement);
        }

        /**
         * The update's parameter type is SharedRegistry, and the null check reports it under the
         * name "mag".
         */
        public static void applyMagnetometer(SensorListener sensorListener2, SharedRegistry headingUpdate) {
            NullChecks.checkParameter(sensorListener2, "this");
            NullChecks.checkParameter(headingUpdate, "mag");
            SensorStateListener.Defaults.applyMagnetometer(sensorListener2, headingUpdate);
        }
    }
}
