/*
 * Sensor listener that relays each incoming reading to a positioning controller, fetched from a
 * getter anew on every event. When the getter yields null the event is dropped, so readings that
 * arrive before a controller exists are lost rather than queued. Gyroscope, magnetometer and reset
 * events go to the SensorListener defaults instead of the controller.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MapSensorForwarder implements SensorListener {

    /**
     * Queried per event rather than once, so a controller that appears or changes later is picked
     * up.
     */
    private final Initializer<PositioningController> mapManagerGetter;

    public MapSensorForwarder(Initializer<? extends PositioningController> singleMapManagerGetter) {
        Checks.checkParameter(singleMapManagerGetter, "singleMapManagerGetter");
        this.mapManagerGetter = (Initializer<PositioningController>) singleMapManagerGetter;
    }

    @Override
    public void onValue(double heading) {
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setHeading(heading);
        }
    }

    @Override
    public void onValue(long timeMillis1970, double timeInSec, double heading) {
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setLocation(timeMillis1970, timeInSec, heading);
        }
    }

    @Override
    public void onSample(BleScan bleScan) {
        Checks.checkParameter(bleScan, "bleScan");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            // Controller method names differ from the event names. The mapping is: scan to
            // setConfig, step count to setSensorSource, motion state to setCallback, acceleration
            // to setFilter, pressure to setOptions and application state to setRegion. Any edit
            // must keep these pairs.
            positioningController.setConfig(bleScan);
        }
    }

    @Override
    public void onResult(NativeStepCount nativeStepCount) {
        Checks.checkParameter(nativeStepCount, "nativeStepCount");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setSensorSource(nativeStepCount);
        }
    }

    @Override
    public void onGyro(GyroMeasurement gyro) {
        // This event is not sent to the controller; the interface default handles it.
        SensorListener.Defaults.applyGyro(this, gyro);
    }

    @Override
    public void onMotionSensorState(MotionSensorState motionSensorState) {
        Checks.checkParameter(motionSensorState, "motionSensorState");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setCallback(motionSensorState);
        }
    }

    @Override
    public void onAcceleration(AccelerometerData acc) {
        Checks.checkParameter(acc, "acc");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setFilter(acc);
        }
    }

    @Override
    public void onMagnetometer(SharedRegistry mag) {
        // Like the gyroscope event, this one goes to the interface default rather than the
        // controller.
        SensorListener.Defaults.applyMagnetometer(this, mag);
    }

    @Override
    public void onPressure(TimedMotionSample pressure) {
        Checks.checkParameter(pressure, "pressure");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setOptions(pressure);
        }
    }

    @Override
    public void onApplicationStateChanged(ApplicationState applicationState) {
        Checks.checkParameter(applicationState, "applicationState");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setRegion(applicationState);
        }
    }

    @Override
    public void onSensorReset() {
        // A reset also goes to the interface default and never reaches the controller.
        SensorListener.Defaults.applyDefaults(this);
    }
}
