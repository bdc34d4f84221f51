package com.sellaren.ips.internal.obfuscated;

/**
 * Lifecycle contract: start and stop, plus queries for enabled and running state.
 */
public interface ScanController {
    boolean isEnabled();

    boolean isRunning();

    void setFilter(ApplicationState applicationState);

    void setListener(ReportingFrequency frequencyMode);

    void setOptions(ScanReportListener scanOptions);

    void start();

    void stop();
}
