/*
 * Coordinates the device's sensor sources: a BLE provider, a motion sensor manager, a native step
 * counter and a Wi-Fi RTT manager. It also keeps listener lists for application state and step
 * results. start logs a STARTED record, starts BLE, sets the motion manager for the current
 * application state, routes native steps to the result callbacks, and starts RTT when enabled.
 * stop logs STOPPED and stops these sources. setApplicationState informs listeners and the BLE
 * provider, then reapplies the motion state if the hub is running. BLE and sensor-state listeners
 * are handed straight to the component that owns them.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SensorHubImpl implements SensorHub {
    private final List<ApplicationStateListener> appStateListeners;
    private final SensorService bleProvider;
    private ApplicationState applicationState;
    private final TrackingStateListener motionSensorManager;
    private final DataLogger log;
    /**
     * Set to true in the constructor and checked by both start and stop.
     */
    private final boolean nativeStepsEnabled;
    private final ResultSource nativeStepCounterProvider;
    /**
     * Starts as HIGH_PERFORMANCE and is forwarded to the BLE provider on every change.
     */
    private PerformanceMode performanceMode;
    private final List<ResultCallback> resultCallbacks;
    /**
     * Guards start against running twice, and tells applyState, through setApplicationState,
     * whether to act.
     */
    private boolean running;
    /**
     * Read only by applyState, for the background-mode flag.
     */
    private final AllSettings settings;
    private final TimeProvider sensorTimeProvider;
    private final DevicePlatform deviceOs;
    private final Startable wifiRttManager;
    /**
     * Not assigned anywhere in this class, so it keeps the default false, and start and stop skip
     * the Wi-Fi RTT manager.
     */
    private boolean wifiRttEnabled;

    @Override
    public void addApplicationStateListener(ApplicationStateListener applicationStateListener) {
        Intrinsics.checkNotNullParameter(applicationStateListener, "listener");
        // Duplicates are allowed, so a listener added twice is notified twice, and each remove
        // call takes out one copy.
        this.appStateListeners.add(applicationStateListener);
    }

    @Override
    public void addStepCountListener(ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "listener");
        this.resultCallbacks.add(resultCallback);
    }

    @Override
    public void addBleScanListener(SampleListener sampleListener) {
        Intrinsics.checkNotNullParameter(sampleListener, "listener");
        this.bleProvider.addSampleListener(sampleListener);
    }

    @Override
    public void addSensorStateListener(SensorStateListener sample) {
        Intrinsics.checkNotNullParameter(sample, "listener");
        this.motionSensorManager.onSampleAdded(sample);
    }

    @Override
    public void updateSettings(AllSettings settings) {
        // Only checks the argument; the settings given at construction stay in use.
        Intrinsics.checkNotNullParameter(settings, "settings");
    }

    @Override
    public ApplicationState getApplicationState() {
        return this.applicationState;
    }

    @Override
    public DeviceConfiguration getSensorInfo() {
        // Each capability flag is read from a motion sensor manager query when this is called, so
        // the result reflects that manager's current answers.
        return new DeviceConfiguration(this.deviceOs, hasAccelerometer(), hasGyro(), hasMagnetometer(), hasBarometer());
    }

    public final boolean hasAccelerometer() {
        return this.motionSensorManager.isPaused();
    }

    public boolean hasBarometer() {
        return this.motionSensorManager.isRecording();
    }

    public final boolean hasGyro() {
        return this.motionSensorManager.isCalibrated();
    }

    public final boolean hasMagnetometer() {
        return this.motionSensorManager.isActive();
    }

    @Override
    public boolean isBleEnabled() {
        return this.bleProvider.isBleEnabled();
    }

    @Override
    public boolean isBleAvailable() {
        return this.bleProvider.isBleSupported();
    }

    @Override
    public void removeApplicationStateListener(ApplicationStateListener applicationStateListener) {
        Intrinsics.checkNotNullParameter(applicationStateListener, "listener");
        this.appStateListeners.remove(applicationStateListener);
    }

    @Override
    public void removeStepCountListener(ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "listener");
        this.resultCallbacks.remove(resultCallback);
    }

    @Override
    public void removeBleScanListener(SampleListener sampleListener) {
        Intrinsics.checkNotNullParameter(sampleListener, "listener");
        this.bleProvider.removeSampleListener(sampleListener);
    }

    @Override
    public void removeSensorStateListener(SensorStateListener sample) {
        Intrinsics.checkNotNullParameter(sample, "listener");
        this.motionSensorManager.onSampleRemoved(sample);
    }

    @Override
    public void setApplicationState(ApplicationState applicationState) {
        Intrinsics.checkNotNullParameter(applicationState, "applicationState");
        // The state is stored before listeners run, so a listener that calls getApplicationState
        // sees the new value.
        this.applicationState = applicationState;
        Iterator<ApplicationStateListener> it = this.appStateListeners.iterator();
        while (it.hasNext()) {
            ((ApplicationStateListener) it.next()).onApplicationStateChanged(applicationState);
        }
        this.bleProvider.setApplicationState(applicationState);
        // applyState does nothing while the hub is stopped, so a change made before start takes
        // effect when start calls applyState.
        applyState(this.running);
    }

    @Override
    public void setPerformanceMode(PerformanceMode performanceMode) {
        Intrinsics.checkNotNullParameter(performanceMode, "performanceMode");
        this.performanceMode = performanceMode;
        this.bleProvider.setPerformanceMode(performanceMode);
    }

    @Override
    public void start() {
        // A second start is ignored. Without this check, each call would add another native step
        // listener.
        if (this.running) {
            return;
        }
        // The STARTED record is logged before any source starts, stamped from sensorTimeProvider.
        this.log.log(new AndroidSensorModeRecord(this.sensorTimeProvider.createState(), MotionSensorState.STARTED));
        this.bleProvider.start();
        // Passes true directly because running is only set at the end of start.
        applyState(true);
        if (this.nativeStepsEnabled) {
            // Forwards native step detections to the registered result callbacks.
            final class NativeStepsCallback extends LambdaBase implements Transform {
                NativeStepsCallback() {
                    super(1);
                }

                public final void onNativeSteps(NativeStepCount nativeStepsDetection) {
                    Intrinsics.checkNotNullParameter(nativeStepsDetection, "nativeStepsDetection");
                    SensorHubImpl.dispatchNativeSteps(SensorHubImpl.this, nativeStepsDetection);
                }

                @Override
                public Object invoke(Object value) {
                    // Casts the argument to NativeStepCount; any other type throws
                    // ClassCastException.
                    onNativeSteps((NativeStepCount) value);
                    return EmptyResult.INSTANCE;
                }
            }
            // A new callback is added each time start gets past the running check.
            this.nativeStepCounterProvider.addListener(new NativeStepsCallback());
        }
        if (this.wifiRttEnabled) {
            this.wifiRttManager.start();
        }
        this.running = true;
    }

    @Override
    public void stop() {
        // Unlike start, stop has no running check, so a second call logs STOPPED again and stops
        // each source again.
        this.log.log(new AndroidSensorModeRecord(this.sensorTimeProvider.createState(), MotionSensorState.STOPPED));
        this.bleProvider.stop();
        // The motion manager gets onStart here, the same call applyState makes for a background
        // app without background mode.
        this.motionSensorManager.onStart();
        if (this.nativeStepsEnabled) {
            this.nativeStepCounterProvider.stop();
        }
        if (this.wifiRttEnabled) {
            this.wifiRttManager.stop();
        }
        this.running = false;
    }

    @Override
    public void updateLocationState(AvailabilityState locationAvailability, SteadyState positionVariabilityState) {
        Intrinsics.checkNotNullParameter(locationAvailability, "locationAvailability");
        Intrinsics.checkNotNullParameter(positionVariabilityState, "positionVariabilityState");
        this.bleProvider.updateAvailability(locationAvailability, positionVariabilityState);
    }

    public SensorHubImpl(SensorService bleProvider, TrackingStateListener motionSensorManager, ResultSource nativeStepCounterProvider, Startable wifiRttManager, AllSettings positioningListener2, DevicePlatform deviceOs, TimeProvider sensorTimeProvider, DataLogger log) {
        Intrinsics.checkNotNullParameter(bleProvider, "bleProvider");
        Intrinsics.checkNotNullParameter(motionSensorManager, "motionSensorManager");
        Intrinsics.checkNotNullParameter(nativeStepCounterProvider, "nativeStepCounterProvider");
        Intrinsics.checkNotNullParameter(wifiRttManager, "wifiRttManager");
        Intrinsics.checkNotNullParameter(positioningListener2, "settings");
        Intrinsics.checkNotNullParameter(deviceOs, "deviceOs");
        Intrinsics.checkNotNullParameter(sensorTimeProvider, "sensorTimeProvider");
        Intrinsics.checkNotNullParameter(log, "log");
        this.bleProvider = bleProvider;
        this.motionSensorManager = motionSensorManager;
        this.nativeStepCounterProvider = nativeStepCounterProvider;
        this.wifiRttManager = wifiRttManager;
        this.settings = positioningListener2;
        this.deviceOs = deviceOs;
        this.sensorTimeProvider = sensorTimeProvider;
        this.log = log;
        // Native steps are always on, and the hub begins as a foreground app in high-performance
        // mode with empty listener lists.
        this.nativeStepsEnabled = true;
        this.applicationState = ApplicationState.FOREGROUND;
        this.performanceMode = PerformanceMode.HIGH_PERFORMANCE;
        this.appStateListeners = new ArrayList<>();
        this.resultCallbacks = new ArrayList<>();
    }

    // Chooses the motion sensor state for the current application state.
    private final void applyState(boolean enabled) {
        if (enabled) {
            // Foreground, undefined, and background with background mode enabled all call onStop.
            // Only background without background mode calls onStart, and any other value changes
            // nothing.
            switch (getApplicationState()) {
                case FOREGROUND:
                case UNDEFINED:
                    this.motionSensorManager.onStop();
                    break;
                case BACKGROUND:
                    if (this.settings.isBackgroundModeEnabled()) {
                        this.motionSensorManager.onStop();
                    } else {
                        this.motionSensorManager.onStart();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private final void notifyNativeSteps(NativeStepCount nativeStepCount) {
        // Callbacks run in registration order on the caller's thread. Adding or removing a
        // callback during dispatch can throw ConcurrentModificationException from the ArrayList
        // iterator.
        Iterator<ResultCallback> it = this.resultCallbacks.iterator();
        while (it.hasNext()) {
            ((ResultCallback) it.next()).onResult(nativeStepCount);
        }
    }

    /**
     * Static entry point the inner NativeStepsCallback uses to reach the private
     * notifyNativeSteps.
     */
    public static final void dispatchNativeSteps(SensorHubImpl sensorHubImpl, NativeStepCount receivedObservableList) {
        sensorHubImpl.notifyNativeSteps(receivedObservableList);
    }
}
