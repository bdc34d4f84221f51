/*
 * Chooses how often positions are reported (MAX, HIGH or MEDIUM). The choice depends on the
 * application state, the performance mode, how steady the position is and how recently a location
 * became available. Each setter or event stores its input and calls notifyListeners. That method
 * recomputes the frequency and records the inputs in ModeEventRecorder. Only when the result
 * differs from the stored mode does it store the new mode, log an
 * AndroidReportingFrequencyModeRecord and tell each ScanListener. The comparison and store run
 * under the instance lock, while logging and dispatch run outside it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class ReportingFrequencyManager implements ReportingFrequencyProvider {
	private final TimeProvider sensorTimeProvider;
	private ReportingSettings settings;
	
	private PerformanceMode performanceMode;
	private ApplicationState applicationState;
	private SteadyState positionVariability;
	private ReportingFrequency reportingFrequencyMode;
	private final DataLogger log;
	private long lastUpdateTime;
	private final ModeEventRecorder stateTracker;
	private final ListenerSet<ScanListener> listeners;
	
	public ReportingFrequencyManager( TimeProvider sensorTimeProvider, ReportingSettings settings, PerformanceMode performanceMode, ApplicationState applicationState, SteadyState positionVariabilityState, ReportingFrequency reportingFrequencyMode, DataLogger log ) {
		Preconditions.checkNotNull(sensorTimeProvider, "sensorTimeProvider");
		Preconditions.checkNotNull(settings, "settings");
		Preconditions.checkNotNull(performanceMode, "performanceMode");
		Preconditions.checkNotNull(applicationState, "applicationState");
		Preconditions.checkNotNull(positionVariabilityState, "positionVariabilityState");
		Preconditions.checkNotNull(reportingFrequencyMode, "reportingFrequencyMode");
		Preconditions.checkNotNull(log, "log");
		
		this.sensorTimeProvider = sensorTimeProvider;
		this.settings = settings;
		this.performanceMode = performanceMode;
		this.applicationState = applicationState;
		this.positionVariability = positionVariabilityState;
		this.reportingFrequencyMode = reportingFrequencyMode;
		this.log = log;
		
		// Starting the clock here puts a new manager inside the settling window until the timeout
		// passes.
		this.lastUpdateTime = sensorTimeProvider.currentTimeMillis();
		this.stateTracker = ModeEventRecorder.Companion.getInstance();
		this.listeners = new ListenerSet();
	}
	
	// Uses the default for every parameter whose bit is set in defaultMask.
	public ReportingFrequencyManager( TimeProvider sensorTimeProvider, ReportingSettings settings, PerformanceMode performanceMode, ApplicationState applicationState, SteadyState positionVariabilityState, ReportingFrequency reportingFrequencyMode, DataLogger log, int defaultMask, DefaultConstructorMarker marker ) {
		// Bits 4, 8, 0x10 and 0x20 select performanceMode, applicationState,
		// positionVariabilityState and reportingFrequencyMode. For example, mask 0x24 uses
		// HIGH_PERFORMANCE and MAX but keeps the given application and variability states.
		this(sensorTimeProvider, settings,
				(defaultMask & 4) != 0 ? PerformanceMode.HIGH_PERFORMANCE : performanceMode,
				(defaultMask & 8) != 0 ? ApplicationState.FOREGROUND : applicationState,
				(defaultMask & 0x10) != 0 ? SteadyState.UNDEFINED : positionVariabilityState,
				(defaultMask & 0x20) != 0 ? ReportingFrequency.MAX : reportingFrequencyMode,
				log);
	}
	
	/**
	 * Computes the frequency without storing it. The frequency recorded here is the newly computed
	 * one, which notifyListeners stores only after this returns.
	 */
	public final ReportingFrequency updateReportingFrequency() {
		// notifyListeners calls this while holding the lock, so the recorded inputs are the ones
		// that produced the result.
		final ReportingFrequency reportingFrequency = this.computeReportingFrequency(
				this.applicationState, this.performanceMode, this.reportingFrequencyMode, this.positionVariability);
		stateTracker.addFrequencyMode(sensorTimeProvider.currentTimeMillis(), reportingFrequency);
		stateTracker.addApplicationState(sensorTimeProvider.currentTimeMillis(), this.applicationState);
		stateTracker.addPerformanceMode(sensorTimeProvider.currentTimeMillis(), this.performanceMode);
		stateTracker.addPositionVariability(sensorTimeProvider.currentTimeMillis(), this.positionVariability);
		return reportingFrequency;
	}
	
	/**
	 * FOREGROUND with HIGH_PERFORMANCE gives MAX. Otherwise, outside the settling window the
	 * result is MEDIUM. Inside it, VARIABLE or UNDEFINED give HIGH and STEADY gives MEDIUM.
	 * PENDING_STEADY keeps MEDIUM only if the current mode is already MEDIUM and gives HIGH
	 * otherwise, so it never moves the mode down to MEDIUM.
	 */
	private final ReportingFrequency computeReportingFrequency(ApplicationState applicationState, PerformanceMode performanceMode, ReportingFrequency reportingFrequencyMode, SteadyState positionVariability) {
		ReportingFrequency frequency;
		if (applicationState == ApplicationState.FOREGROUND && performanceMode == PerformanceMode.HIGH_PERFORMANCE) {
			frequency = ReportingFrequency.MAX;
		} else if (!this.isSettling()) {
			frequency = ReportingFrequency.MEDIUM;
		} else {
			switch (positionVariability){
				case VARIABLE :
				case UNDEFINED: {
					frequency = ReportingFrequency.HIGH;
					break;
				}
				case PENDING_STEADY: {
					frequency = ReportingFrequency.MEDIUM;
					if (reportingFrequencyMode != frequency) {
						frequency = ReportingFrequency.HIGH;
					}
					break;
				}
				case STEADY:
					frequency = ReportingFrequency.MEDIUM;
					break;
				default:
					throw new InternalRuntimeException();
			}
		}
		return frequency;
	}
	
	@Override
	public void setPerformanceMode(PerformanceMode performanceMode) {
		Preconditions.checkNotNull(performanceMode, "performanceMode");
		this.performanceMode = performanceMode;
		this.notifyListeners();
	}
	
	@Override
	public void addListener(ScanListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		this.listeners.subscribe(listener);
	}
	
	private final void logStateChange(ReportingFrequency reportingFrequencyMode) {
		SteadyState positionVariability = this.positionVariability;
		Objects.toString(reportingFrequencyMode);
		Objects.toString(positionVariability);
	}
	
	@Override
	public void onLocationAvailabilityChanged(AvailabilityState locationAvailability, SteadyState positionVariability) {
		Preconditions.checkNotNull(locationAvailability, "locationAvailability");
		Preconditions.checkNotNull(positionVariability, "positionVariability");
		this.positionVariability = positionVariability;
		// Only an AVAILABLE event restarts the settling window. Other states update the
		// variability without touching the timer.
		if (locationAvailability == AvailabilityState.AVAILABLE) {
			this.lastUpdateTime = sensorTimeProvider.currentTimeMillis();
		}
		
		this.notifyListeners();
	}
	
	@Override
	public void setApplicationState(ApplicationState applicationState) {
		Preconditions.checkNotNull(applicationState, "applicationState");
		this.applicationState = applicationState;
		this.notifyListeners();
	}
	
	private final boolean isSettling() {
		// The setting is multiplied by 1000 to compare it with millisecond times. Example: with
		// 10, the window lasts 10000 ms after lastUpdateTime, so at 9999 ms the manager is still
		// settling.
		return sensorTimeProvider.currentTimeMillis() - this.lastUpdateTime < this.settings.getLocationAvailabilityTimeout() * 1000;
	}
	
	private final void notifyListeners() {
		ReportingFrequency reportingFrequency;
		synchronized (this) {
			reportingFrequency = updateReportingFrequency();
			// An unchanged result returns here, so neither the log nor listeners see repeats.
			if (this.reportingFrequencyMode == reportingFrequency) {
				return;
			}
			this.reportingFrequencyMode = reportingFrequency;
		}
		
		logStateChange(reportingFrequency);
		this.log.log(new AndroidReportingFrequencyModeRecord(this.sensorTimeProvider.createState(), reportingFrequency));
		// When each listener is called, it reads the stored mode through getReportingFrequencyMode
		// instead of capturing the local result.
		final class FrequencyChangeNotifier extends Lambda implements Transform {
			FrequencyChangeNotifier() {
				super(1);
			}
			
			public final void notifyListener( ScanListener it ) {
				Preconditions.checkNotNull(it, "it");
				it.onResult(ReportingFrequencyManager.getReportingFrequencyMode(ReportingFrequencyManager.this));
			}
			
			@Override
			public Object invoke( Object listener ) {
				notifyListener((ScanListener) listener);
				return EmptyResult.INSTANCE;
			}
		}
		this.listeners.dispatch(new FrequencyChangeNotifier());
	}
	
	@Override
	public void reset() {
		this.lastUpdateTime = sensorTimeProvider.currentTimeMillis();
		this.notifyListeners();
	}
	
	/**
	 * This static accessor lets the local notifier class read the private mode.
	 */
	public static final ReportingFrequency getReportingFrequencyMode( ReportingFrequencyManager manager ) {
		return manager.reportingFrequencyMode;
	}
}
