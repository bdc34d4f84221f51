/*
 * Routes raw device input into motion-tracking events and fans them out to registered
 * ElementVisitor listeners. BLE scans arrive through the SampleListener returned by
 * getSensorState; ScanConverter converts each scan once and it is dispatched to every listener.
 * Gyro and accelerometer samples from the Sample returned by getSensorConfig go to the
 * horizontal-plane computer, while magnetic, pressure and sensor-state samples are only
 * null-checked. That computer's still measures and vertical axis updates are broadcast. Its
 * heading velocities and in-plane accelerations feed the motion change computer, whose motion
 * changes are broadcast in turn.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MotionTracker extends ListenerBroadcaster<ElementVisitor> implements SensorDataSource {

	private final MotionSettings settings;
	private final MotionChangeComputer motionChangeComputer;
	private final NavigationEventSource horizontalComputer;

	private final SampleListener bleListener;
	private final Sample sensorListener;
	private final Handler2 stillListener;
	private final MotionChangeListener changeListener;


	public final MotionChangeComputer getMotionChangeComputer() {
		return motionChangeComputer;
	}

	public final NavigationEventSource getHorizontalComputer() {
		return horizontalComputer;
	}

	public MotionTracker(
		TimeProvider timeProvider,
		MotionSettings settings,
		NavigationEventSource horizontalComputer,
		MotionChangeComputer motionChangeComputer
	) {
		super();
		Preconditions.checkParameterIsNotNull(timeProvider, "timeProvider");
		Preconditions.checkParameterIsNotNull(settings, "settings");
		Preconditions.checkParameterIsNotNull(horizontalComputer, "motionInHorizontalPlaneComputer");
		Preconditions.checkParameterIsNotNull(motionChangeComputer, "motionChangeComputer");
		this.settings = settings;
		this.horizontalComputer = horizontalComputer;
		this.motionChangeComputer = motionChangeComputer;
		this.bleListener = new SampleListener() {
			@Override
			public void onSample(BleScan bleScan) {
				Preconditions.checkParameterIsNotNull(bleScan, "bleScan");
				// Scans of any other technology are dropped before conversion, so listeners
				// receive only BLE scans.
				if (bleScan.getTechnology() != RadioTechnology.BLE) {
					return;
				}
				// The scan is converted once, and the same ForkliftBleScan object is handed to
				// every listener.
				ForkliftBleScan scan = MotionTracker.SCAN_CONVERTER.convert(bleScan);
				MotionTracker.this.dispatch(
					new Transform() {

						@Override
						public Object transform(Object o) {
							ElementVisitor it = (ElementVisitor) o;
							Preconditions.checkParameterIsNotNull(it, "it");
							it.visit(scan);
							return EmptyResult.INSTANCE;
						}
					});
			}
		};
		// Of the six callbacks, only onGyro and onAccelerometer forward data; the others at most
		// null-check their argument.
		this.sensorListener = new Sample() {
			@Override
			public void onGyro(GyroMeasurement gyro) {
				Preconditions.checkParameterIsNotNull(gyro, "gyro");
				horizontalComputer.onGyro(gyro);
			}

			@Override
			public void onMagnetic(SharedRegistry mag) {
				Preconditions.checkParameterIsNotNull(mag, "mag");
			}

			@Override
			public void onPressure(TimedMotionSample pressure) {
				Preconditions.checkParameterIsNotNull(pressure, "pressure");
			}

			@Override
			public void onMotionSensorState(MotionSensorState motionSensorState) {
				Preconditions.checkParameterIsNotNull(motionSensorState, "motionSensorState");
			}

			@Override
			public void onAccelerometer(AccelerometerData acc) {
				Preconditions.checkParameterIsNotNull(acc, "acc");
				horizontalComputer.onAccelerometer(acc);
			}

			@Override
			public void onReset() {
			}
		};
		// Receives the horizontal-plane computer's outputs once registered at the end of the
		// constructor. Still measures and vertical axis updates are broadcast to listeners, and
		// the other two kinds are fed on to the motion change computer.
		this.stillListener = new Handler2() {
			@Override
			public void handle(ForkliftStillMeasureSummary stillMeasure) {
				Preconditions.checkParameterIsNotNull(stillMeasure, "stillMeasure");
				MotionTracker.this.dispatch(new Transform() {
					@Override
					public Object transform(Object o) {
						ElementVisitor it = (ElementVisitor) o;
						Preconditions.checkParameterIsNotNull(it, "it");
						it.visit(stillMeasure);
						return EmptyResult.INSTANCE;
					}
				});
			}

			@Override
			public void handle(VerticalAxisUpdate verticalAxisUpdate) {
				Preconditions.checkParameterIsNotNull(verticalAxisUpdate, "verticalAxisUpdate");
				MotionTracker.this.dispatch(new Transform() {
					@Override
					public Object transform(Object o) {
						ElementVisitor it = (ElementVisitor) o;
						Preconditions.checkParameterIsNotNull(it, "it");
						it.visit(verticalAxisUpdate);
						return EmptyResult.INSTANCE;
					}
				});
			}

			@Override
			public void handle(HeadingVelocityNed headingVelocityNed) {
				Preconditions.checkParameterIsNotNull(headingVelocityNed, "headingVelocityNed");
				// Heading velocity is not broadcast; it only feeds motion change detection, whose
				// results come back through changeListener.
				MotionTracker.this.getMotionChangeComputer().onHeadingVelocity(headingVelocityNed);
			}

			@Override
			public void handle(MetricAccInPlane metricAccInPlane) {
				Preconditions.checkParameterIsNotNull(metricAccInPlane, "metricAccInPlane");
				MotionTracker.this.getMotionChangeComputer().onMetricAccInPlane(metricAccInPlane);
			}
		};
		this.changeListener = new MotionChangeListener() {
			@Override
			public void onMotionChange(ForkliftMotionChange motionChange) {
				Preconditions.checkParameterIsNotNull(motionChange, "motionChange");
				MotionTracker.this.dispatch(new Transform() {
					@Override
					public Object transform(Object o) {
						ElementVisitor it = (ElementVisitor) o;
						Preconditions.checkParameterIsNotNull(it, "it");
						it.visit(motionChange);
						return EmptyResult.INSTANCE;
					}
				});
			}
		};
		// Registration comes last, after all four listener fields are assigned, so both listeners
		// exist before either computer can call them.
		horizontalComputer.addListener(this.stillListener);
		motionChangeComputer.addListener(this.changeListener);
	}

	/**
	 * Bit 4 of n replaces the given horizontal-plane computer with a new MotionSensorFeed. Bit 8
	 * replaces the motion change computer with a DefaultMotionChangeComputer built from the same
	 * settings and time provider. For example, n = 12 builds both, n = 4 only the first, and n = 0
	 * uses both arguments as given.
	 */
	public MotionTracker(
		TimeProvider timeProvider,
		MotionSettings settings,
		NavigationEventSource navigationEventSource,
		MotionChangeComputer motionChangeComputer,
		int n,
		DefaultConstructorMarker defaultConstructorMarker
	) {
		this(timeProvider,
			settings,
			(n & 4) != 0 ? new MotionSensorFeed(settings, timeProvider, null, 4, null) : navigationEventSource,
			(n & 8) != 0 ? new DefaultMotionChangeComputer(settings, timeProvider) : motionChangeComputer);
	}


	@Override
	public SampleListener getSensorState() {
		return bleListener;
	}

	@Override
	public Sample getSensorConfig() {
		return sensorListener;
	}

	public static final ScanConverter SCAN_CONVERTER = new ScanConverter(null);

	public static final class ScanConverter {

		private ScanConverter() {
			super();
		}

		public ScanConverter(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		/**
		 * Builds a ForkliftBleScan that carries the scan-level times and one measurement per
		 * active BleRadio, each with that radio's own times, id and RSSI. Scans of an active
		 * BleRadio, an inactive BleRadio and a non-BleRadio entry yield one measurement. An empty
		 * or fully filtered scan yields an empty list, not null.
		 */
		public final ForkliftBleScan convert(BleScan bleScan) {
			Preconditions.checkParameterIsNotNull(bleScan, "bleScan");
			double timeInSec = bleScan.getSeconds();
			long timeMillis = bleScan.getTimeMillis();
			Iterable<?> radioScans = bleScan.getScans();
			Collection<BleRadio> radios = new ArrayList<>();
			// Entries that are not BleRadio instances are skipped rather than cast.
			for (Object it : radioScans) {
				if (it instanceof BleRadio) {
					radios.add((BleRadio) it);
				}
			}

			List<BleRadio> activeRadios = new ArrayList<>();
			for (BleRadio t : radios) {
				BleRadio scan = t;
				if (scan.isActive()) {
					activeRadios.add(t);
				}
			}

			List<ForkliftBleMeasurement> measurements = new ArrayList<>(
				CollectionUtils.collectionSizeOrDefault(activeRadios, 10));
			for (BleRadio bleRadio : activeRadios) {
				BleRadio bleRadio1 = bleRadio;
				double radioTimeInSec = bleRadio1.getTimeInSec();
				long timeMillis1 = bleRadio1.getTimeMillis();
				RadioId radioId = bleRadio1.getRadioId();
				double rssiDbm = bleRadio1.getRssi();

				ForkliftBleMeasurement measurement = new ForkliftBleMeasurement(
					timeMillis1,
					radioTimeInSec,
					radioId,
					rssiDbm
				);

				measurements.add(measurement);
			}

			return new ForkliftBleScan(timeMillis, timeInSec, measurements);
		}


	}
}
