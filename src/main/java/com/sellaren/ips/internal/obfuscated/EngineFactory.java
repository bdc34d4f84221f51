/*
 * Builds the sensor engine. It makes a fresh SensorService and SensorTracker pair and picks a
 * ranging scanner by Android API level. It combines these with a step listener, the settings, a
 * clock and the DataLogger instance into a SensorHubImpl. It then returns that hub inside a
 * SensorController together with a PendingIntentBleScanner and a DelayedActionTimer. The factory
 * keeps only its three constructor arguments, so each createEngine call builds a new, unshared set
 * of objects.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;
import android.os.Build;

public final class EngineFactory {
	private final Context context;
	private final AllSettings settings;
	private final BleScanListener grayLogger;
	
	
	public EngineFactory( Context context, AllSettings settings, BleScanListener grayLogger ) {
		
		Preconditions.checkNotNull(context, "context");
		Preconditions.checkNotNull(settings, "settings");
		Preconditions.checkNotNull(grayLogger, "grayLogger");
		
		this.context = context;
		this.settings = settings;
		this.grayLogger = grayLogger;
	}
	
	/**
	 * Each call makes a new service and a new tracker, and the tracker's calibrator starts from
	 * the default GyroBias. Returning them as one pair lets createEngine build both in a single
	 * step.
	 */
	private final Pair2<SensorService, SensorTracker> createFilterPair() {
		return new Pair2<SensorService, SensorTracker>(new SensorServiceFactory(
				context, settings, null, 4, null).createSensorService(), new SensorTracker(
				this.context,
				new SensorCalibrator(GyroBias.Companion.getDefault(), null, 2,
						null)));
	}
	
	public final SensorHub createEngine() {
		Startable rangingScanner;
		
		// API level 28 and above gets a WifiRttScanner, while older devices get a NoOpLifecycle,
		// so the hub always receives some Startable.
		if (Build.VERSION.SDK_INT >= 28) {
			rangingScanner = new WifiRttScanner(context);
		} else {
			rangingScanner = new NoOpLifecycle();
		}
		
		final Pair2<SensorService, SensorTracker> createFilterPair = createFilterPair();
		SensorService sensorService = createFilterPair.getFirst();
		SensorTracker sensorTracker = createFilterPair.getSecond();
		
		// The hub is given DevicePlatform.ANDROID, a SystemClockProvider and the shared DataLogger
		// instance. The BLE scanner below receives grayLogger.
		SensorHubImpl motionStepTracker = new SensorHubImpl(sensorService, sensorTracker, new StepSensorListener(
				context), rangingScanner, settings, DevicePlatform.ANDROID,
				new SystemClockProvider(), DataLogger.getInstance());
		PendingIntentBleScanner bleScanner2 = new PendingIntentBleScanner(context, grayLogger);
		SensorController sensorController = new SensorController(motionStepTracker, bleScanner2, new DelayedActionTimer());
		return sensorController;
	}
}
