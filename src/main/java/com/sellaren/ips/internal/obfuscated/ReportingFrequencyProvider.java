package com.sellaren.ips.internal.obfuscated;

/**
 * Chooses how often BLE scans are reported from the application state, the performance mode and
 * how steady the location is; listeners are told each change.
 */
public interface ReportingFrequencyProvider {
    void setPerformanceMode(PerformanceMode performanceMode);

    void setApplicationState(ApplicationState applicationState);

    void onLocationAvailabilityChanged(AvailabilityState locationAvailability, SteadyState positionVariability);

    void addListener(ScanListener listener);

    void reset();
}
