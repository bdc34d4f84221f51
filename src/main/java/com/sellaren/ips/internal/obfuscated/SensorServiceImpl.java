/*
 * The constructor wires two flows. The scan controller's reports are posted to the sensor executor
 * and dispatched to the sample listeners. Each frequency the provider reports is posted there too
 * and handed to scanController.setListener. Start, stop and the state setters only queue work on
 * that executor and return at once. The two BLE queries, and adding or removing listeners, act on
 * the caller's thread.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.Executor;

/**
 * BLE scanning as a sensor: runs the scan controller's cycle, hands every scan report to the sample
 * listeners, and keeps the cycle's reporting frequency in step with the application state, the
 * performance mode and location availability. Control calls and reports run on the sensor thread.
 */
public final class SensorServiceImpl implements SensorService {
    private final ScanController scanController;
    private final ReportingFrequencyProvider reportingFrequencyProvider;
    private final Executor sensorThreadExecutor;
    /**
     * Added to and removed from on the caller's thread, but dispatched to only from the sensor
     * executor.
     */
    private final ListenerSet<SampleListener> sampleListeners = new ListenerSet<>();

    public SensorServiceImpl(ScanController scanController, ReportingFrequencyProvider reportingFrequencyProvider,
                             Executor sensorThreadExecutor, DataLogger dataLogger) {
        Preconditions.checkNotNull(scanController, "scanController");
        Preconditions.checkNotNull(reportingFrequencyProvider, "reportingFrequencyProvider");
        Preconditions.checkNotNull(sensorThreadExecutor, "sensorThreadExecutor");
        Preconditions.checkNotNull(dataLogger, "dataLogger");
        this.scanController = scanController;
        this.reportingFrequencyProvider = reportingFrequencyProvider;
        this.sensorThreadExecutor = sensorThreadExecutor;
        scanController.setOptions(new ScanReportListener() {
            @Override
            public void onScan(AndroidBleScan scan) {
                // Posting first delivers each sample on the sensor executor, the same one the
                // control calls run on.
                sensorThreadExecutor.execute(() -> sampleListeners.dispatch(listener -> {
                    listener.onSample(scan);
                    return EmptyResult.INSTANCE;
                }));
            }

            @Override
            public void onUnavailable() {
                // Nothing to hand on: callers learn it from isBleEnabled.
            }
        });
        // Frequency changes are queued as well, rather than applied on the thread the provider
        // calls from.
        reportingFrequencyProvider.addListener(frequency -> sensorThreadExecutor.execute(() -> scanController.setListener(frequency)));
    }

    @Override
    public void addSampleListener(SampleListener listener) {
        sampleListeners.subscribe(listener);
    }

    @Override
    public void removeSampleListener(SampleListener listener) {
        sampleListeners.remove(listener);
    }

    @Override
    public boolean isBleEnabled() {
        // Answered at once from the scan controller on the caller's thread; work still waiting on
        // the executor has not changed its state yet.
        return scanController.isEnabled();
    }

    @Override
    public boolean isBleSupported() {
        return scanController.isRunning();
    }

    @Override
    public void setApplicationState(ApplicationState applicationState) {
        sensorThreadExecutor.execute(() -> {
            // One task sets the scan controller's filter before the provider learns the state. If
            // the provider then reports a new frequency, it reaches the controller as a later task
            // through the constructor's listener.
            scanController.setFilter(applicationState);
            reportingFrequencyProvider.setApplicationState(applicationState);
        });
    }

    @Override
    public void setPerformanceMode(PerformanceMode performanceMode) {
        sensorThreadExecutor.execute(() -> reportingFrequencyProvider.setPerformanceMode(performanceMode));
    }

    @Override
    public void updateAvailability(AvailabilityState locationAvailability, SteadyState positionVariabilityState) {
        sensorThreadExecutor.execute(() -> reportingFrequencyProvider.onLocationAvailabilityChanged(locationAvailability, positionVariabilityState));
    }

    @Override
    public void start() {
        // Returns before the scan controller starts; the start runs later on the sensor executor.
        sensorThreadExecutor.execute(scanController::start);
    }

    @Override
    public void stop() {
        sensorThreadExecutor.execute(scanController::stop);
    }
}
