/*
 * Turns raw events from a SensorProvider into measurement objects and logs each one to the shared
 * DataLogger. Accelerometer, gyro, magnetic field and pressure measurements also pass through the
 * SensorCalibrator, and the result is broadcast to the registered SensorStateListeners. onStop
 * schedules delayed pause, add, resume and remove operations for the listener on the source, and
 * onStart cancels whichever of them are still recorded as scheduled. Each listener callback runs
 * as its own task on the shared SerialExecutor. The display rotation is polled from the source at
 * most once per second, and a change resets the listeners and updates the calibrator.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class SensorTracker implements TrackingStateListener {
    /**
     * Each Scheduled flag records whether the source accepted the matching delayed request; the
     * cancel methods act only while it is true.
     */
    private boolean pauseScheduled = false;
    private boolean addScheduled = false;
    private boolean resumeScheduled = false;
    private boolean resumePending = false;
    private boolean removeScheduled = false;
    /**
     * Pressure events are dropped until onStop sets this, and nothing in this class clears it
     * again.
     */
    private boolean pressureEnabled = false;
    /**
     * The DataLogger singleton that receives a log call for every measurement the listener builds.
     */
    private DataLogger displayRotationProvider = DataLogger.getInstance();
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and the iteration order
     * is unspecified.
     */
    private Set<SensorStateListener> listeners = new HashSet<>();
    private final SensorEventSource.AccuracyListener sensorListener = new SensorEventSource.AccuracyListener() {
        // Starts at 0, so the first event always triggers a rotation check.
        private long lastCheckTime = 0L;

        @Override
        public void onSensorChanged(SensorEventSource.SensorEvent rawEvent) {
            // One ReceiveTime is shared by the rotation-change log entry and by the measurement
            // built from the same event.
            ReceiveTime eventMeta = new ReceiveTime();
            // Runs before the type dispatch, so events that are later dropped, such as pressure
            // before onStop, still trigger rotation checks.
            updateRotation(rawEvent, eventMeta);
            float[] values = rawEvent.getValues();
            int accuracy = rawEvent.getSensorType();
            // getSensorType selects the measurement that is built: 1 accelerometer, 4 gyro, 2
            // magnetic field, 5 light, 6 pressure, 8 proximity and 16 uncalibrated gyro, while any
            // other value is ignored; light, proximity and uncalibrated gyro are only logged,
            // never calibrated or broadcast.
            if (accuracy == 1) {
                AccelerometerEvent accelEvent = new AccelerometerEvent(eventMeta, rawEvent.getTimestamp(), values[0], values[1], values[2]);
                SensorTracker.this.displayRotationProvider.log(accelEvent);
                SensorTracker.this.notifyStepUpdate(SensorTracker.this.orientationTracker.calibrateAccelerometer(accelEvent));
            } else if (accuracy == 4) {
                AndroidGyroMeasurement gyroEvent = new AndroidGyroMeasurement(eventMeta, rawEvent.getTimestamp(), values[0], values[1], values[2]);
                SensorTracker.this.displayRotationProvider.log(gyroEvent);
                SensorTracker.this.notifyHeadingUpdate(SensorTracker.this.orientationTracker.calibrateGyro(gyroEvent));
            } else if (accuracy != 2) {
                if (accuracy == 5) {
                    SensorTracker.this.displayRotationProvider.log(new AndroidLightMeasurement(eventMeta, rawEvent.getTimestamp(), values[0]));
                } else if (accuracy == 6) {
                    if (SensorTracker.this.pressureEnabled) {
                        AndroidPressureMeasurement pressureEvent = new AndroidPressureMeasurement(eventMeta, rawEvent.getTimestamp(), values[0]);
                        SensorTracker.this.displayRotationProvider.log(pressureEvent);
                        // Calibrated pressure results reach listeners through onPressure.
                        SensorTracker.this.notifyMagneticUpdate(SensorTracker.this.orientationTracker.calibratePressure(pressureEvent));
                    } else {
                        return;
                    }
                } else if (accuracy == 8) {
                    SensorTracker.this.displayRotationProvider.log(new AndroidProximityMeasurement(eventMeta, rawEvent.getTimestamp(), values[0]));
                } else if (accuracy == 16 && values.length == 6) {
                    SensorTracker.this.displayRotationProvider.log(new AndroidUncalibratedGyroMeasurement(eventMeta, rawEvent.getTimestamp(), values[0], values[1], values[2], values[3], values[4], values[5]));
                }
            } else {
                MagneticFieldEvent magneticEvent = new MagneticFieldEvent(eventMeta, rawEvent.getTimestamp(), values[0], values[1], values[2]);
                SensorTracker.this.displayRotationProvider.log(magneticEvent);
                // Calibrated magnetic field results reach listeners through onMagnetometer.
                SensorTracker.this.notifyPositionUpdate(SensorTracker.this.orientationTracker.calibrateMagnetometer(magneticEvent));
            }
        }

        // Checks the display rotation at most once per second and reports changes.
        private void updateRotation(SensorEventSource.SensorEvent rawEvent, ReceiveTime eventMeta) {
            if (System.currentTimeMillis() >= this.lastCheckTime + 1000) {
                this.lastCheckTime = System.currentTimeMillis();
                // getSensorCount maps to a rotation: 1 to ROTATION_90, 2 to ROTATION_180, 3 to
                // ROTATION_270, and any other value to ROTATION_0.
                int sensorCount = SensorTracker.this.sensorSource.getSensorCount();
                DisplayRotation rotation = DisplayRotation.ROTATION_0;
                if (sensorCount != 1) {
                    if (sensorCount == 2) {
                        rotation = DisplayRotation.ROTATION_180;
                    } else if (sensorCount == 3) {
                        rotation = DisplayRotation.ROTATION_270;
                    }
                } else {
                    rotation = DisplayRotation.ROTATION_90;
                }
                // Acts only on a change: listeners are told to reset, the raw count is logged, and
                // then the calibrator receives the new rotation; an unchanged rotation costs only
                // this comparison.
                if (!rotation.equals(SensorTracker.this.orientationTracker.getRotation())) {
                    SensorTracker.this.notifyReset();
                    SensorTracker.this.displayRotationProvider.log(new RotationChangeEvent(eventMeta, rawEvent.getTimestamp(), sensorCount));
                    SensorTracker.this.orientationTracker.setRotation(rotation);
                }
            }
        }

        @Override
        public void onAccuracyChanged(int sensor, int accuracyIn) {
        }
    };
    private final SensorEventSource sensorSource;
    private final SensorCalibrator orientationTracker;

    public SensorTracker(Context context, SensorCalibrator orientationTracker) {
        // Each tracker creates its own SensorProvider from the context, while the caller supplies
        // the calibrator.
        this.sensorSource = new SensorProvider(context);
        this.orientationTracker = orientationTracker;
    }

    @Override
    public void onStart() {
        // All source calls are made before STOPPED is queued for the listeners.
        cancelPause();
        cancelAdd();
        cancelResume();
        cancelPendingResume();
        cancelRemove();
        notifyStateChanged(MotionSensorState.STOPPED);
    }

    @Override
    public void onStop() {
        // Each schedule call is skipped while its flag is set, so repeated onStop calls do not
        // schedule twice.
        schedulePause();
        scheduleAdd();
        scheduleResume();
        prepareStart();
        // Set before scheduleRemove and the STARTED broadcast, and it stays set after a later
        // onStart.
        this.pressureEnabled = true;
        scheduleRemove();
        notifyStateChanged(MotionSensorState.STARTED);
    }

    @Override
    public boolean isActive() {
        // Each status query forwards to one source method: isActive to isSensorEnabled, isPaused
        // to isSensorAvailable, isRecording to isCalibrated, and isCalibrated to isStreaming.
        return this.sensorSource.isSensorEnabled();
    }

    @Override
    public boolean isPaused() {
        return this.sensorSource.isSensorAvailable();
    }

    @Override
    public boolean isRecording() {
        return this.sensorSource.isCalibrated();
    }

    @Override
    public boolean isCalibrated() {
        return this.sensorSource.isStreaming();
    }

    @Override
    public void onSampleRemoved(SensorStateListener notificationTarget) {
        // Later broadcasts see listener changes made here, while tasks already queued keep the
        // listener they captured.
        this.listeners.remove(notificationTarget);
        for (SensorStateListener listener : this.listeners) {
        }
    }

    @Override
    public void onSampleAdded(SensorStateListener notificationTarget) {
        this.listeners.add(notificationTarget);
        for (SensorStateListener listener : this.listeners) {
        }
    }

    /**
     * The listener set is iterated on the calling thread, and each listener gets a separate task
     * that captures both the listener and the action with its event value at queue time.
     */
    private void broadcast(final Sink<SensorStateListener> action) {
        for (final SensorStateListener listener : this.listeners) {
            SerialExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    action.accept(listener);
                }
            });
        }
    }

    private void notifyReset() {
        broadcast(new Sink<SensorStateListener>() {
            @Override
            public void accept(SensorStateListener listener) {
                listener.onSensorReset();
            }
        });
    }

    private void notifyPositionUpdate(final SharedRegistry positionUpdate) {
        broadcast(new Sink<SensorStateListener>() {
            @Override
            public void accept(SensorStateListener listener) {
                listener.onMagnetometer(positionUpdate);
            }
        });
    }

    private void notifyStepUpdate(final AccelerometerData stepUpdate) {
        broadcast(new Sink<SensorStateListener>() {
            @Override
            public void accept(SensorStateListener listener) {
                listener.onAcceleration(stepUpdate);
            }
        });
    }

    private void notifyStateChanged(final MotionSensorState state) {
        broadcast(new Sink<SensorStateListener>() {
            @Override
            public void accept(SensorStateListener listener) {
                listener.onMotionSensorState(state);
            }
        });
    }

    private void notifyHeadingUpdate(final GyroMeasurement headingUpdate) {
        broadcast(new Sink<SensorStateListener>() {
            @Override
            public void accept(SensorStateListener listener) {
                listener.onGyro(headingUpdate);
            }
        });
    }

    private void notifyMagneticUpdate(final TimedMotionSample magneticUpdate) {
        broadcast(new Sink<SensorStateListener>() {
            @Override
            public void accept(SensorStateListener listener) {
                listener.onPressure(magneticUpdate);
            }
        });
    }

    private void prepareStart() {
    }

    private void schedulePause() {
        if (!this.pauseScheduled) {
            // The flag takes the result of pauseListenerWithDelay, so if the source declines, the
            // next onStop tries again.
            this.pauseScheduled = this.sensorSource.pauseListenerWithDelay(this.sensorListener, 40000);
        }
    }

    private void scheduleRemove() {
        if (!this.removeScheduled) {
            this.removeScheduled = this.sensorSource.removeListenerWithDelay(this.sensorListener, 100000);
        }
    }

    private void scheduleResume() {
        if (!this.resumeScheduled) {
            this.resumeScheduled = this.sensorSource.resumeListenerWithDelay(this.sensorListener, 50000);
        }
    }

    private void scheduleAdd() {
        if (!this.addScheduled) {
            this.addScheduled = this.sensorSource.addListenerWithDelay(this.sensorListener, 67000);
        }
    }

    /**
     * Each cancel pairs with one source call: pause with addListener, add with removeListener,
     * resume and pending resume with resumeListener, and remove with flushListener; clearing the
     * flag afterwards makes a second onStart do nothing.
     */
    private void cancelPause() {
        if (this.pauseScheduled) {
            this.sensorSource.addListener(this.sensorListener);
            this.pauseScheduled = false;
        }
    }

    private void cancelRemove() {
        if (this.removeScheduled) {
            this.sensorSource.flushListener(this.sensorListener);
            this.removeScheduled = false;
        }
    }

    private void cancelResume() {
        if (this.resumeScheduled) {
            this.sensorSource.resumeListener(this.sensorListener);
            this.resumeScheduled = false;
        }
    }

    private void cancelAdd() {
        if (this.addScheduled) {
            this.sensorSource.removeListener(this.sensorListener);
            this.addScheduled = false;
        }
    }

    private void cancelPendingResume() {
        if (this.resumePending) {
            this.sensorSource.resumeListener(this.sensorListener);
            this.resumePending = false;
        }
    }
}
