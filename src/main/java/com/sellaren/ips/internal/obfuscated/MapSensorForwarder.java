package com.sellaren.ips.internal.obfuscated;

public final class MapSensorForwarder implements SensorListener {

    private final Initializer<PositioningController> mapManagerGetter;

    public MapSensorForwarder(Initializer<? extends PositioningController> singleMapManagerGetter) {
        Checks.checkParameter(singleMapManagerGetter, "singleMapManagerGetter");
        this.mapManagerGetter = (Initializer<PositioningController>) singleMapManagerGetter;
    }

    @Override
    public void setHeading(double heading) {
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setHeading(heading);
        }
    }

    @Override
    public void setLocation(long timeMillis1970, double timeInSec, double heading) {
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setLocation(timeMillis1970, timeInSec, heading);
        }
    }

    @Override
    public void setConfig(BleScan bleScan) {
        Checks.checkParameter(bleScan, "bleScan");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setConfig(bleScan);
        }
    }

    @Override
    public void setSensorSource(NativeStepCount nativeStepCount) {
        Checks.checkParameter(nativeStepCount, "nativeStepCount");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setSensorSource(nativeStepCount);
        }
    }

    @Override
    public void onSensorUpdate(SensorUpdate update) {
        SensorListener.Defaults.handleSensorUpdate(this, update);
    }

    @Override
    public void setCallback(MotionSensorState motionSensorState) {
        Checks.checkParameter(motionSensorState, "motionSensorState");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setCallback(motionSensorState);
        }
    }

    @Override
    public void setFilter(AccelerometerData acc) {
        Checks.checkParameter(acc, "acc");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setFilter(acc);
        }
    }

    @Override
    public void onMotionReading(MotionReading reading) {
        SensorListener.Defaults.handleMotionReading(this, reading);
    }

    @Override
    public void setOptions(TimedMotionSample pressure) {
        Checks.checkParameter(pressure, "pressure");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setOptions(pressure);
        }
    }

    @Override
    public void setRegion(ApplicationState applicationState) {
        Checks.checkParameter(applicationState, "applicationState");
        PositioningController positioningController = this.mapManagerGetter.get();
        if (positioningController != null) {
            positioningController.setRegion(applicationState);
        }
    }

    @Override
    public void reset() {
        SensorListener.Defaults.applyDefaults(this);
    }
}
