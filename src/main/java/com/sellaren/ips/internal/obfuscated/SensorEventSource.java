/*
 * Contract for a sensor feed that listeners can join, leave, pause, resume and flush. Each of
 * these actions except flush also has a delay variant that returns a boolean. Alongside sit
 * queries for sensor count, availability, enablement, calibration and streaming. AccuracyListener
 * receives SensorEvent objects holding sensor type, accuracy, timestamp and the raw value array.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public interface SensorEventSource {

    int getSensorCount();

    void addListener(SensorEventSource.AccuracyListener listener);

    /**
     * Unlike the plain variants, the delayed ones report an outcome as a boolean.
     */
    boolean addListenerWithDelay(SensorEventSource.AccuracyListener listener, int delay);

    void removeListener(SensorEventSource.AccuracyListener listener);

    boolean removeListenerWithDelay(SensorEventSource.AccuracyListener listener, int delay);

    void pauseListener(SensorEventSource.AccuracyListener listener);

    boolean pauseListenerWithDelay(SensorEventSource.AccuracyListener listener, int delay);

    void resumeListener(SensorEventSource.AccuracyListener listener);

    boolean resumeListenerWithDelay(SensorEventSource.AccuracyListener listener, int delay);

    void flushListener(SensorEventSource.AccuracyListener listener);

    boolean isSensorAvailable();

    boolean isSensorEnabled();

    boolean isCalibrated();

    boolean isStreaming();

    public interface AccuracyListener {

        void onSensorChanged(SensorEventSource.SensorEvent event);

        /**
         * Accuracy changes arrive as two plain ints rather than as a SensorEvent.
         */
        void onAccuracyChanged(int sensor, int accuracy);
    }

    /**
     * values must not be null. The array is stored and returned as is, so callers share it.
     */
    public static final class SensorEvent {

        private final int sensorType;

        private final int accuracy;

        private final long timestamp;

        private final float[] values;

        public final int getSensorType() {
            return this.sensorType;
        }

        public final int getAccuracy() {
            return this.accuracy;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        public final float[] getValues() {
            return this.values;
        }

        public SensorEvent(int sensorType, int accuracy, long timestamp, float[] values) {
            super();
            // The null check runs before any field is set, so a rejected event never
            // half-initializes.
            Intrinsics.checkNotNullParameter(values, "values");
            this.sensorType = sensorType;
            this.accuracy = accuracy;
            this.timestamp = timestamp;
            this.values = values;
        }
    }
}
