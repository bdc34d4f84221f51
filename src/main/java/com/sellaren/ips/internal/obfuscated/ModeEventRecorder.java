/*
 * Collects timestamped changes of performance mode, reporting frequency, steady state and
 * application state, keeping one list of TimedEvent per kind, each keyed by a snapshot id. The
 * shared instance comes from a kotlin Lazy built on RecorderInitializer and is read through
 * Companion.getInstance. Each add method checks the static enabled flag first, so while that flag
 * is false nothing is stored.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ModeEventRecorder {
    /**
     * Static and false by default, so it switches recording on or off for every recorder at once
     * rather than for each instance.
     */
    private static boolean enabled;
    public static final Companion Companion = new Companion(null);
    /**
     * LazyKt.lazy without a mode argument uses kotlin's synchronized mode, so the initializer runs
     * once even when the first accesses are concurrent.
     */
    private static final Lazy<ModeEventRecorder> lazy = LazyKt.lazy(RecorderInitializer.INSTANCE);
    private final List<TimedEvent<ApplicationState>> applicationStateEvents;
    private final List<TimedEvent<ReportingFrequency>> frequencyModeEvents;
    private final List<TimedEvent<PerformanceMode>> performanceModeEvents;
    private final List<TimedEvent<SteadyState>> positionVariabilityEvents;

    private ModeEventRecorder() {
        this.frequencyModeEvents = new ArrayList<>();
        this.applicationStateEvents = new ArrayList<>();
        this.performanceModeEvents = new ArrayList<>();
        this.positionVariabilityEvents = new ArrayList<>();
    }

    public static final Lazy getInstanceDelegate() {
        return lazy;
    }

    /**
     * Takes the kotlin default-constructor marker only to reach the private constructor from
     * InstanceHolder; the argument itself is ignored.
     */
    public ModeEventRecorder(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ModeEventRecorder getInstance() {
            // The cast is unchecked because getInstanceDelegate returns a raw Lazy, so an
            // initializer that yields another type fails here with ClassCastException.
            return (ModeEventRecorder) ModeEventRecorder.getInstanceDelegate().getValue();
        }
    }

    /**
     * Appends in call order without sorting or de-duplication, so two calls with the same
     * snapshotId keep both events.
     */
    public final void addPerformanceMode(long snapshotId, PerformanceMode performanceMode) {
        if (enabled) {
            this.performanceModeEvents.add(new TimedEvent<>(snapshotId, performanceMode));
        }
    }

    public final void addFrequencyMode(long snapshotId, ReportingFrequency frequencyMode) {
        if (enabled) {
            this.frequencyModeEvents.add(new TimedEvent<>(snapshotId, frequencyMode));
        }
    }

    public final void addPositionVariability(long snapshotId, SteadyState positionVariabilityState) {
        if (enabled) {
            this.positionVariabilityEvents.add(new TimedEvent<>(snapshotId, positionVariabilityState));
        }
    }

    public final void addApplicationState(long snapshotId, ApplicationState applicationState) {
        if (enabled) {
            this.applicationStateEvents.add(new TimedEvent<>(snapshotId, applicationState));
        }
    }

    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        /**
         * Built eagerly through the marker constructor when InstanceHolder is first initialized.
         */
        private static final ModeEventRecorder instance = new ModeEventRecorder(null);

        private InstanceHolder() {
        }

        public final ModeEventRecorder getInstance() {
            return instance;
        }
    }
}
