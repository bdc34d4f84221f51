/*
 * Assembles a sensor service from a Bluetooth scan provider, settings and a context. Each
 * createSensorService call builds fresh timers, a clock, a scanner, a cyclic scan controller and a
 * reporting-frequency manager. Every call shares the DataLogger and SerialExecutor singletons. The
 * scanner also receives the calibration entries that CalibrationStore holds for this context.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SensorServiceFactory {
    /**
     * When true, Bluetooth state is reported periodically; when false, a NoOpListener is used
     * instead.
     */
    private boolean enabled;
    private final Context context;
    private final SensorSettings settings;
    private final BleScanProvider bluetoothAdapter;

    // Default-argument constructor: bit 4 of the mask selects the default scanner.
    public SensorServiceFactory(Context context, SensorSettings settings, BleScanProvider bluetoothAdapter, int defaultsMask, DefaultConstructorMarker marker) {
        // Other bits of the mask are ignored, and context and settings pass through unchanged.
        this(context, settings, (defaultsMask & 4) != 0 ? new AndroidBleScanProvider(context) : bluetoothAdapter);
    }

    public SensorServiceFactory(Context context, SensorSettings settings, BleScanProvider bluetoothAdapter) {
        // Every argument is checked before any field is set.
        Preconditions.checkParameter(context, "context");
        Preconditions.checkParameter(settings, "settings");
        Preconditions.checkParameter(bluetoothAdapter, "bluetoothAdapter");
        this.context = context;
        this.settings = settings;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    public final SensorService createSensorService() {
        SystemClockProvider clock = new SystemClockProvider();
        DelayedActionTimer firstTimer = new DelayedActionTimer();
        DelayedActionTimer secondTimer = new DelayedActionTimer();
        DelayedActionTimer scanTimer = new DelayedActionTimer();
        DataLogger dataLogger = DataLogger.getInstance();
        boolean enabled = this.enabled;
        Executable bluetoothListener;
        // Chooses the Bluetooth listener that is handed to the scanner.
        if (enabled) {
            BluetoothStateReporter stateReporter = new BluetoothStateReporter(this.context);
            bluetoothListener = new PeriodicBluetoothStateReporter(stateReporter, 0.0, 2, null);
        } else {
            if (enabled) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            bluetoothListener = new NoOpListener();
        }
        // The entries map integer keys to EncryptionKey values and go straight to the scanner.
        Map<Integer, EncryptionKey> entries = CalibrationStore.getInstance(this.context).getEntries();
        Preconditions.checkNotNull(entries, "getInstance(context).map");
        Preconditions.checkNotNull(dataLogger, "dataLogger");
        BleScanner scanner = new BleScanner(this.bluetoothAdapter, clock, firstTimer, secondTimer, entries, dataLogger, bluetoothListener);
        // The controller receives the scanner and a separate scan timer, while the scanner keeps
        // its own two timers.
        CyclicScanController scanController = new CyclicScanController(this.settings, clock, scanner, scanTimer, dataLogger);
        ReportingFrequencyManager reportingManager = new ReportingFrequencyManager(clock, this.settings, null, null, null, null, dataLogger, 60, null);
        SerialExecutor executor = SerialExecutor.getInstance();
        Preconditions.checkNotNull(executor, "sensorThreadExecutor");
        // Combines the controller, the reporting manager, the executor and the logger into one
        // SensorServiceImpl.
        return new SensorServiceImpl(scanController, reportingManager, executor, dataLogger);
    }
}
