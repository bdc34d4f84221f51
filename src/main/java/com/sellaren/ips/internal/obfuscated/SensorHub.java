package com.sellaren.ips.internal.obfuscated;

/**
 * The device's sensors as the positioning engine sees them: BLE scans, motion sensor samples,
 * application state and native step counts come to the listeners added here; the engine passes
 * location availability back so that scanning and sensors can be eased off.
 */
public interface SensorHub {
    void start();

    void stop();

    ApplicationState getApplicationState();

    void setApplicationState(ApplicationState applicationState);

    void setPerformanceMode(PerformanceMode performanceMode);

    void updateSettings(AllSettings settings);

    DeviceConfiguration getSensorInfo();

    boolean isBleAvailable();

    boolean isBleEnabled();

    void updateLocationState(AvailabilityState locationAvailability, SteadyState positionVariabilityState);

    void addBleScanListener(SampleListener listener);

    void removeBleScanListener(SampleListener listener);

    void addSensorStateListener(SensorStateListener listener);

    void removeSensorStateListener(SensorStateListener listener);

    void addApplicationStateListener(ApplicationStateListener listener);

    void removeApplicationStateListener(ApplicationStateListener listener);

    void addStepCountListener(ResultCallback listener);

    void removeStepCountListener(ResultCallback listener);
}
