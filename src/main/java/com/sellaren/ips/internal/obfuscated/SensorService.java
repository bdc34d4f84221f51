package com.sellaren.ips.internal.obfuscated;

/**
 * The BLE scanning service the sensor hub drives (SensorServiceFactory builds it over the scan
 * controller and the reporting-frequency manager): scan listeners, the Bluetooth state, and the
 * application, power and location states that pace the scanning.
 */
public interface SensorService {
    void addSampleListener(SampleListener listener);

    void removeSampleListener(SampleListener listener);

    boolean isBleEnabled();

    boolean isBleSupported();

    void setApplicationState(ApplicationState applicationState);

    void setPerformanceMode(PerformanceMode performanceMode);

    void updateAvailability(AvailabilityState locationAvailability, SteadyState positionVariabilityState);

    void start();

    void stop();
}
