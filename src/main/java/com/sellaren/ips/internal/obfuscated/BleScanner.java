/*
 * Runs timed BLE scan sessions. startScan begins scanning through the provider, each advertisement
 * is logged and buffered, and each report groups the buffered results into an AndroidBleScan that
 * is recorded and handed to the session's onReport callback. scanTimer ends the session after
 * scanLength seconds, and reportTimer fires interim reports every reportInterval seconds. The
 * nested ScanSession keeps per-session settings and counts and decides when interim reports are
 * wanted. Most methods synchronize on the scanner, and the scan listener locks the scanner before
 * touching the buffer, so the buffer and the session are shared under one monitor.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class BleScanner implements ScannerApi {
    private ApplicationState applicationState;
    /**
     * Null while no lock is held. acquireWakeLock creates a lock only when this is null, and
     * releaseWakeLock clears it after releasing.
     */
    private BleScanProvider.WakeLock wakeLock;
    private final BleScanProvider bluetoothAdapter;
    private final TimeProvider sensorTimeProvider;
    private final SleepTimer scanTimer;
    private final SleepTimer reportTimer;
    private final Map<Integer, EncryptionKey> keyStorage;
    private final DataLogger dataLogger;
    private final Executable startScanLogger;
    /**
     * Guards startScan and stopScan so that repeated calls do nothing.
     */
    private boolean scanning;
    private final BleScanProvider.ScanListener scanCallback;
    private ScanResultFactory reportBuilder;
    /**
     * Results buffered since the last report; reportScan replaces it with a new empty list.
     */
    private List<AndroidBeaconData> reports;
    /**
     * Set by startScan and read by the listener, the timer callbacks, finishScan and reportScan,
     * all of which assume startScan has already run.
     */
    private ScanSession currentScan;

    public final DataLogger getDataLogger() {
        return dataLogger;
    }

    /**
     * Static accessors and hooks that let the anonymous listener and timer callbacks reach the
     * scanner's private state and methods.
     */
    public static final ScanResultFactory getReportBuilder(BleScanner scanner) {
        return scanner.reportBuilder;
    }

    public static final List getReports(BleScanner scanner) {
        return scanner.reports;
    }

    public static final ScanSession getCurrentScan(BleScanner scanner) {
        return scanner.currentScan;
    }

    /**
     * Copies the buffer, groups the copy with the current sensor time, starts a fresh buffer,
     * records the report, passes it to onReport and then counts it. Because this runs under the
     * scanner lock, results added afterwards land in the next report and none are reported twice.
     */
    private synchronized void reportScan() {
        ReceiveTime receiveTime = sensorTimeProvider.createState();
        AndroidBleScan report = BeaconProcessor.groupBeacons(CollectionsKt.toList(reports), receiveTime);
        reports = new ArrayList<>();
        ScanRegistry.INSTANCE.getRecorder().record(report);
        currentScan.getOnReport().invoke(report);
        // The count drives ScanSession's maxReports limit and its background checks.
        currentScan.incrementCount();
    }

    @Override
    public synchronized void stopScan() {
        if (!scanning) {
            return;
        }
        // Marking the session inactive first makes shouldStopForReport and shouldStopForLimit
        // return false, so no new interim report timer is started.
        currentScan.setActive(false);
        bluetoothAdapter.stopScan(scanCallback);
        scanTimer.stop();
        reportTimer.stop();
        scanning = false;
    }

    @Override
    public boolean isScanning() {
        return bluetoothAdapter.hasBleFeature();
    }

    @Override
    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Stops any running scan, then stops the adapter; reset calls start on it again.
     */
    @Override
    public synchronized void release() {
        stopScan();
        bluetoothAdapter.stop();
    }

    public static final void onReportTimer(BleScanner scanner) {
        scanner.handleReportTimer();
    }

    public static final void onScanFinished(BleScanner scanner) {
        scanner.finishScan();
    }

    public static final void onReportDue(BleScanner scanner) {
        scanner.scheduleReportTimer();
    }

    /**
     * Releases the lock only if it is present and held, and only then clears the field. A lock
     * that is present but no longer held stays in the field.
     */
    @Override
    public void releaseWakeLock() {
        BleScanProvider.WakeLock wakeLock = this.wakeLock;
        if (wakeLock == null || !wakeLock.isHeld()) {
            return;
        }
        BleScanProvider.WakeLock heldLock = this.wakeLock;
        if (heldLock != null) {
            heldLock.release();
        }

        this.wakeLock = null;
    }

    @Override
    public void setApplicationState(ApplicationState applicationState) {
        Preconditions.checkNotNull(applicationState, "applicationState");
        this.applicationState = applicationState;
    }

    @Override
    public void acquireWakeLock() {
        // Only one lock exists at a time; a call made while the field is set does nothing.
        if (wakeLock != null) return;
        BleScanProvider.WakeLock wakeLock = bluetoothAdapter.createWakeLock("BLE Wakelock");
        wakeLock.acquire();
        this.wakeLock = wakeLock;
    }

    /**
     * Drops results that were never reported and restarts the adapter.
     */
    @Override
    public synchronized void reset() {
        reports = new ArrayList<>();
        bluetoothAdapter.start();
    }

    @Override
    public synchronized void startScan(double scanLengthSec, double reportLengthSec,
                                       Initializer<EmptyResult> onScanCompletion,
                                       Transform<? super AndroidBleScan, EmptyResult> onReport) {
        Preconditions.checkNotNull(onScanCompletion, "onScanCompletion");
        Preconditions.checkNotNull(onReport, "onReport");
        // A call made while scanning ignores all of its arguments, including both callbacks.
        if (scanning) {
            return;
        }

        scanning = true;
        ReceiveTime now = sensorTimeProvider.createState();
        dataLogger.log(new AndroidBleScanStartEvent(now, scanLengthSec, reportLengthSec));
        // The session captures the application state at start, so later setApplicationState calls
        // only affect the next session.
        currentScan = new ScanSession(now.receiveTimeMs1970, scanLengthSec, reportLengthSec, this.applicationState, onReport, onScanCompletion, sensorTimeProvider);
        // When Bluetooth is off, the session and timers still run, so the session completes with
        // no results and finishScan may still send an empty report.
        if (this.isBluetoothEnabled()) {
            this.bluetoothAdapter.startScan(scanCallback);
        }

        this.startScanLogger.execute();
        SleepTimer timer = this.scanTimer;
        ScanSession scan = this.currentScan;
        if (scan == null) {
            Preconditions.throwUninitializedPropertyAccessException("currentScan");
        }

        // When the scan length elapses, scanning stops, finishScan sends the final report and
        // stops the report timer, and then onScanCompletion runs, in that order.
        timer.scheduleWakeup(scan.getScanLength(), (Initializer) (new Initializer() {
            public final void perform() {
                BleScanner.this.stopScan();
                BleScanner.onScanFinished(BleScanner.this);
                Initializer it = BleScanner.getCurrentScan(BleScanner.this).getOnScanCompletion();
                it.invoke();
            }

            @Override
            public Object invoke() {
                this.perform();
                return EmptyResult.INSTANCE;
            }
        }));
        // Interim reports start here only for non-background sessions that have report budget
        // left. Background sessions request them from the listener through shouldStopForLimit.
        if (currentScan.shouldStopForReport()) {
            scheduleReportTimer();
        }
    }


    public BleScanner(BleScanProvider bluetoothAdapter, TimeProvider sensorTimeProvider, SleepTimer scanTimer, SleepTimer reportTimer, Map<Integer, ? extends EncryptionKey> keyStorage, DataLogger dataLogger, Executable startScanLogger) {
        super();
        Preconditions.checkNotNull(bluetoothAdapter, "bluetoothAdapter");
        Preconditions.checkNotNull(sensorTimeProvider, "sensorTimeProvider");
        Preconditions.checkNotNull(scanTimer, "scanTimer");
        Preconditions.checkNotNull(reportTimer, "reportTimer");
        Preconditions.checkNotNull(keyStorage, "keyStorage");
        Preconditions.checkNotNull(dataLogger, "dataLogger");
        Preconditions.checkNotNull(startScanLogger, "startScanLogger");
        this.bluetoothAdapter = bluetoothAdapter;
        this.sensorTimeProvider = sensorTimeProvider;
        this.scanTimer = scanTimer;
        this.reportTimer = reportTimer;
        this.keyStorage = (Map<Integer, EncryptionKey>) keyStorage;
        this.dataLogger = dataLogger;
        this.startScanLogger = startScanLogger;
        this.reportBuilder = new ScanResultFactory(keyStorage);
        this.reports = new ArrayList<>();
        this.applicationState = ApplicationState.UNDEFINED;
        // Each advertisement is logged raw first, then converted by the report builder and
        // buffered under the scanner lock.
        this.scanCallback = (BleScanProvider.ScanListener)(new BleScanProvider.ScanListener() {
            @Override
            public void onAdvertisement(ReceiveTime time, String address, int advertisingType, int rssi, byte[] scanRecord) {
                Preconditions.checkNotNull(time, "time");
                Preconditions.checkNotNull(address, "address");
                Preconditions.checkNotNull(scanRecord, "scanRecord");
                AndroidRawBleMeasurement rawEvent = (AndroidRawBleMeasurement)(new AndroidRawBleMeasurement(time, "", address, rssi, advertisingType, scanRecord));
                BleScanner.this.getDataLogger().log(rawEvent);
                BleScanner scanner = BleScanner.this;
                synchronized(scanner) {
                    BleScanner.getReports(scanner).add(BleScanner.getReportBuilder(scanner).createScanResult(time, address, rssi, advertisingType, scanRecord));
                    // In the background, every advertisement that arrives before the cutoff asks
                    // for the report timer. scheduleReportTimer ignores the request while the
                    // timer is running.
                    if (BleScanner.getCurrentScan(scanner).shouldStopForLimit()) {
                        BleScanner.onReportDue(scanner);
                    }

                }
            }
        });

    }

    /**
     * Starts the report timer only when it is idle, so repeated requests do not push the next
     * report back.
     */
    private synchronized void scheduleReportTimer() {
        if (!reportTimer.isRunning()) {
            reportTimer.scheduleWakeup(currentScan.getReportInterval(), (Initializer) (new Initializer() {
                public final void perform() {
                    BleScanner.onReportTimer(BleScanner.this);
                }

                @Override
                public Object invoke() {
                    this.perform();
                    return EmptyResult.INSTANCE;
                }
            }));
        }

    }

    /**
     * Sends a final report when results are buffered. With none buffered, it reports only if the
     * session is reportable, which in the background means no report has been sent yet. Then it
     * stops the report timer.
     */
    private synchronized void finishScan() {
        if (reports.isEmpty()) {
            if (currentScan.isReportable()) {
                this.reportScan();
            }
        } else {
            this.reportScan();
        }
        reportTimer.stop();
    }

    /**
     * The budget check runs before reportScan increments the count, so it uses the count before
     * this report.
     */
    private synchronized void handleReportTimer() {
        if (currentScan.shouldStopForReport()) {
            scheduleReportTimer();
        }
        this.reportScan();
    }

    /**
     * Settings, callbacks and report count for one scan; created fresh by each startScan.
     */
    private static final class ScanSession {
        public static final Factory FACTORY = new Factory(null);
        private int incrementedCount;
        private final long scanStartTime;
        private final double scanLength;
        private final double reportInterval;
        private final ApplicationState applicationState;
        private final Transform<AndroidBleScan, EmptyResult> onReport;
        private final Initializer<EmptyResult> onScanCompletion;
        private final TimeProvider sensorTimeProvider;
        private final int maxReports;
        private boolean active;

        public final double getReportInterval() {
            return this.reportInterval;
        }

        public final double getScanLength() {
            return this.scanLength;
        }

        public final Transform<AndroidBleScan, EmptyResult> getOnReport() {
            return this.onReport;
        }

        public final Initializer<EmptyResult> getOnScanCompletion() {
            return this.onScanCompletion;
        }

        public final void incrementCount() {
            ++incrementedCount;
        }

        /**
         * Always true outside the background; in the background, true only before the first
         * report.
         */
        public final boolean isReportable() {
            return applicationState != ApplicationState.BACKGROUND || incrementedCount == 0;
        }

        /**
         * Asks for another interim report only outside the background, while the session is active
         * and fewer than maxReports reports have been sent.
         */
        public final boolean shouldStopForReport() {
            return applicationState != ApplicationState.BACKGROUND && active && incrementedCount < maxReports;
        }

        /**
         * Active background sessions only: true while now is earlier than start + scanLength − 1.8
         * × reportInterval, with seconds turned into milliseconds. For example, start 0, length 10
         * and interval 2 give a cutoff of 10000 − 3600 = 6400 ms, so an advertisement at 5000 ms
         * asks for a report and one at 7000 ms does not.
         */
        public final boolean shouldStopForLimit() {
            if (applicationState == ApplicationState.BACKGROUND && this.active) {
                double now = sensorTimeProvider.currentTimeMillis();
                return now < scanStartTime + scanLength * (double)1000 - reportInterval * 1.8 * (double)1000;
            } else {
                return false;
            }
        }

        public final void setActive(boolean value) {
            active = value;
        }

        public static final class Factory {

            public Factory(ConstructorMarker marker) {
                this();
            }

            private Factory() {
            }

        }

        public ScanSession(long scanStartTime, double scanLength, double reportInterval, ApplicationState applicationState, Transform<? super AndroidBleScan, EmptyResult> onReport, Initializer<EmptyResult> onScanCompletion, TimeProvider sensorTimeProvider) {
            Preconditions.checkNotNull(applicationState, "applicationState");
            Preconditions.checkNotNull(onReport, "onReport");
            Preconditions.checkNotNull(onScanCompletion, "onScanCompletion");
            Preconditions.checkNotNull(sensorTimeProvider, "sensorTimeProvider");
            this.scanStartTime = scanStartTime;
            this.scanLength = scanLength;
            this.reportInterval = reportInterval;
            this.applicationState = applicationState;
            this.onReport = (Transform<AndroidBleScan, EmptyResult>) onReport;
            this.onScanCompletion = onScanCompletion;
            this.sensorTimeProvider = sensorTimeProvider;
            this.active = true;
            // For example, scanLength 10 and reportInterval 3 give floor(3.33) − 1 = 2. A
            // reportInterval larger than scanLength gives floor of a value below 1 minus 1, which
            // is −1, so no interim reports are requested.
            this.maxReports = (int) Math.floor(scanLength / reportInterval) - 1;
        }
    }
}
