/*
 * Sensor hub decorator that forwards listener registration, settings and queries to a wrapped hub
 * and adds power handling on top. It tracks the last location availability and, together with the
 * wrapped hub's application state, decides either to start the beacon scanner and arm a timer, or
 * to stop both. The scanner reports timeouts through a listener that start registers and stop
 * removes, and each timeout re-evaluates the state and may arm the timer again. When the timer
 * fires, the wrapped hub is stopped.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SensorController implements SensorHub {
    private final String tag;

    private final SensorHub sensorManager;

    private final Scanner beaconDetector;

    private final SleepTimer turnOffSensorsTimer;

    /**
     * Last availability passed to updateLocationState, starting as UNKNOWN; it is compared on each
     * update so that updateSensorState runs only on a real change.
     */
    private AvailabilityState locationAvailability;

    /**
     * Registered with the scanner in start and removed in stop; each callback re-runs
     * scheduleTurnOff.
     */
    private final Executable turnOffListener;

    /**
     * Read and written under this object's monitor in start, stop and scheduleTurnOff. Start and
     * stop act only when the flag changes, so repeated calls do nothing.
     */
    private boolean running;

    public SensorController(SensorHub sensorManager, Scanner beaconDetector, SleepTimer turnOffSensorsTimer) {
        Checks.checkParameter(sensorManager, "sensorManager");
        Checks.checkParameter(beaconDetector, "beaconDetector");
        Checks.checkParameter(turnOffSensorsTimer, "turnOffSensorsTimer");
        this.sensorManager = sensorManager;
        this.beaconDetector = beaconDetector;
        this.turnOffSensorsTimer = turnOffSensorsTimer;
        this.locationAvailability = AvailabilityState.UNKNOWN;
        String tagName = SensorController.class.getSimpleName();
        Checks.checkValue(tagName, "this.javaClass.simpleName");
        this.tag = tagName;
        this.turnOffListener = new Executable() {
            @Override
            public void execute() {
                SensorController.onBeaconTimeout(SensorController.this);
            }
        };
    }

    @Override
    public void addApplicationStateListener(ApplicationStateListener listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.addApplicationStateListener(listener);
    }

    @Override
    public void removeApplicationStateListener(ApplicationStateListener listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.removeApplicationStateListener(listener);
    }

    @Override
    public void updateSettings(AllSettings settings) {
        Checks.checkParameter(settings, "settings");
        sensorManager.updateSettings(settings);
    }

    @Override
    public void setPerformanceMode(PerformanceMode performanceMode) {
        Checks.checkParameter(performanceMode, "performanceMode");
        sensorManager.setPerformanceMode(performanceMode);
    }

    @Override
    public void setApplicationState(ApplicationState applicationState) {
        Checks.checkParameter(applicationState, "applicationState");
        sensorManager.setApplicationState(applicationState);
        // Re-evaluates with the new state on every call, even an unchanged one, so the scanner may
        // be started again and the timer rescheduled.
        updateSensorState(applicationState, this.locationAvailability);
    }

    @Override
    public void updateLocationState(AvailabilityState locationAvailability, SteadyState positionVariabilityState) {
        Checks.checkParameter(locationAvailability, "locationAvailability");
        Checks.checkParameter(positionVariabilityState, "positionVariabilityState");
        // The wrapped hub always receives the update; only the local decision is skipped when
        // availability is unchanged.
        sensorManager.updateLocationState(locationAvailability, positionVariabilityState);
        // For example, in BACKGROUND a change from UNKNOWN to NOT_AVAILABLE takes the
        // scanner-and-timer branch, while a second NOT_AVAILABLE report does nothing here.
        if (this.locationAvailability != locationAvailability) {
            this.locationAvailability = locationAvailability;
            updateSensorState(getApplicationState(), locationAvailability);
        }
    }

    @Override
    public void addBleScanListener(SampleListener listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.addBleScanListener(listener);
    }

    @Override
    public void removeBleScanListener(SampleListener listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.removeBleScanListener(listener);
    }

    @Override
    public void addSensorStateListener(SensorStateListener listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.addSensorStateListener(listener);
    }

    @Override
    public void removeSensorStateListener(SensorStateListener listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.removeSensorStateListener(listener);
    }

    @Override
    public void addStepCountListener(ResultCallback listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.addStepCountListener(listener);
    }

    @Override
    public void removeStepCountListener(ResultCallback listener) {
        Checks.checkParameter(listener, "listener");
        sensorManager.removeStepCountListener(listener);
    }

    @Override
    public void start() {
        synchronized (this) {
            // The flag makes start idempotent: a second call neither starts the hub again nor adds
            // the listener twice.
            if (!this.running) {
                this.running = true;
                this.sensorManager.start();
                this.beaconDetector.addListener(this.turnOffListener);
            }
            EmptyResult emptyResult = EmptyResult.INSTANCE;
        }
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (this.running) {
                this.sensorManager.stop();
                // The scanner is stopped and its listener removed before the flag is cleared, so
                // no timeout callback stays registered once stop returns.
                this.beaconDetector.stop();
                this.beaconDetector.removeListener(this.turnOffListener);
                this.running = false;
            }
            EmptyResult emptyResult = EmptyResult.INSTANCE;
        }
    }

    @Override
    public boolean isBleEnabled() {
        return this.sensorManager.isBleEnabled();
    }

    @Override
    public DeviceConfiguration getSensorInfo() {
        return this.sensorManager.getSensorInfo();
    }

    @Override
    public boolean isBleAvailable() {
        return this.sensorManager.isBleAvailable();
    }

    @Override
    public ApplicationState getApplicationState() {
        return this.sensorManager.getApplicationState();
    }

    private final boolean shouldStopSensors(ApplicationState applicationState, AvailabilityState availabilityState) {
        // True only for BACKGROUND together with NOT_AVAILABLE; every other pair keeps the sensors
        // on.
        return applicationState == ApplicationState.BACKGROUND && availabilityState == AvailabilityState.NOT_AVAILABLE;
    }

    /**
     * With BACKGROUND and NOT_AVAILABLE, it starts the scanner and arms the timer. With any other
     * pair, it stops the scanner and the timer and calls stopSensors, which calls start on the
     * wrapped hub.
     */
    private final void updateSensorState(ApplicationState applicationState, AvailabilityState availabilityState) {
        if (shouldStopSensors(applicationState, availabilityState)) {
            this.beaconDetector.start();
            scheduleTurnOff();
        } else {
            this.beaconDetector.stop();
            this.turnOffSensorsTimer.stop();
            stopSensors();
        }
    }

    private final void scheduleTurnOff() {
        synchronized (this) {
            // The timer is stopped before the state is rechecked. A wakeup is armed again only if
            // the controller is running and the off-condition still holds.
            this.turnOffSensorsTimer.stop();
            if (this.running && shouldStopSensors(getApplicationState(), this.locationAvailability)) {
                // stopSensors calls start on the wrapped hub before the delayed stop is scheduled.
                stopSensors();
                // Stops the wrapped sensor manager once the timer fires
                final class TurnOffTask extends LambdaBase implements Initializer {
                    TurnOffTask() {
                        super(0);
                    }

                    public final void turnOff() {
                        SensorController.getSensorManager(SensorController.this).stop();
                    }

                    @Override
                    public Object invoke() {
                        turnOff();
                        return EmptyResult.INSTANCE;
                    }
                }
                // The delay is the scanner's timeout in seconds, so the hub is stopped one scanner
                // timeout after the latest scheduling unless a later call stops the timer first.
                this.turnOffSensorsTimer.scheduleWakeup(this.beaconDetector.getTimeoutSeconds(), new TurnOffTask());
            }
            EmptyResult emptyResult = EmptyResult.INSTANCE;
        }
    }

    private final void stopSensors() {
        this.sensorManager.start();
    }

    /**
     * These static accessors let the local task and the anonymous listener reach private state.
     */
    public static final SensorHub getSensorManager(SensorController controller) {
        return controller.sensorManager;
    }

    public static final void onBeaconTimeout(SensorController controller) {
        controller.scheduleTurnOff();
    }
}
