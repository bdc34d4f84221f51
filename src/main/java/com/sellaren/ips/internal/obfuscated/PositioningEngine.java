/*
 * Navigation filter that turns sensor and radio input into heading and position reports for one
 * callback listener. The constructor wires its collaborators from the pipeline config. An
 * accelerometer step path ends in TickListener, a heading computer is fed through distanceListener
 * and heightProvider, and a pressure filter is fed through BarometerListener. On each timestamp
 * the radio engine is reset; when it is active and vertical mode is on, a step is built, the
 * subclass's computeStep is called, the track is refreshed from the particle set and
 * handleStepResult smooths the position, computes availability and notifies the listener. BLE
 * scans reach handleStepResult through processScan. Callbacks share mutable track, availability,
 * step result, app state and motion state.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PositioningEngine implements NavFilter {
    /**
     * Null until setListener is called and again after shutdown; each reporting path checks it
     * before use.
     */
    private NavFilterCallback listener;
    private final Parameters settings;
    private final NavigationNetwork networkMap;
    private final PositionFilterChain resolver;
    private final ScanStateProvider featureSwitch;
    private final EmptyTag dataSource;
    private final PositionCalculator positionCalculator;
    private final PositionListener tickListener;
    private final Listener motionSensor;
    private final HeadingProvider stepSensor;
    private final PressureFilterListener barometerListener;
    private final PressureFilterApi barometer;
    private final EventRecorder eventRecorder;
    private final RadioLocationEngine locationEngine;
    private final ValueProvider heightProvider;
    private final HeadingListener distanceListener;
    /**
     * Nullable slot for subclasses, read and written only through the protected accessors.
     */
    private Double lastValue;

    private ApplicationState appState;
    private MotionSensorState motionState;
    private AvailabilityState availability;
    private SteadyState walkingState;
    private NavFilterHeadingEstimate track;
    private MeasurementEvent stepResult;
    /**
     * Current particle set, taken first from the config and replaceable through onParticleSet.
     * Most step, tick and height paths fail their null check when it is absent.
     */
    private ParticleSetApi eventSink;

    public PositioningEngine(final PositioningPipeline config) {
        Preconditions.checkNotNull(config, "config");

        settings = config.getNavFilterSettings();
        featureSwitch = config.getRadioUpdater();
        networkMap = config.getNetworkMap();
        resolver = config.getPositionSmoother();
        dataSource = config.getLocationUpdater();
        positionCalculator = config.getPointEstimator();
        eventSink = config.getPositioningModel();
        // The tick listener has to exist before addStepListener is called, because the returned
        // motion sensor reports to it.
        tickListener = new TickListener();
        motionSensor = config.addStepListener(tickListener);
        // Gives the level of the network node on the particle set's current link; it throws when
        // no particle set is present.
        heightProvider = new ValueProvider()  {
            @Override
            public double provide() {
                NavigationNetwork networkMap = getNetworkMap(PositioningEngine.this);
                ParticleSetApi sink = getParticleSet();
                Preconditions.checkNotNull(sink);
                return networkMap.getNodeLevel(sink.getLinkId());
            }
        };
        // Each new heading rebuilds the track through buildTrackFor, keeping the current heading
        // error and spread, and then passes the new track to the listener if one is set.
        distanceListener = new HeadingListener() {
            @Override
            public void onHeadingChanged(double distance) {
                setTrack(buildTrackFor(PositioningEngine.this, distance));
                final NavFilterCallback listener = getListener(PositioningEngine.this);
                if (listener != null) listener.onHeadingEstimate(getTrack());
            }
        };

        // Both callbacks above go to the heading computer, so they must be built before this call.
        stepSensor = config.configureHeadingComputer(distanceListener, heightProvider);
        barometerListener = new BarometerListener();
        barometer = config.configurePressureFilter(barometerListener);
        eventRecorder = new EventRecorderImpl(settings, null, 0, null, 14, null);
        // With a ready network a NoUpdateProvider is used; otherwise scans go through a
        // DefaultPositioningPipeline built from the settings, the radio updater and the point
        // estimator.
        locationEngine = networkMap.isReady()
            ? new NoUpdateProvider()
            : new DefaultPositioningPipeline(settings, featureSwitch, positionCalculator);
        // Starting state: foreground, motion STARTED, undefined step result and walking state, a
        // default track, and NOT_AVAILABLE until handleStepResult computes availability.
        appState = ApplicationState.FOREGROUND;
        motionState = MotionSensorState.STARTED;
        stepResult = new UndefinedSource();
        track = new NavFilterHeadingEstimate();
        walkingState = SteadyState.UNDEFINED;
        availability = AvailabilityState.NOT_AVAILABLE;
    }

    public final Parameters getSettings() {
        return settings;
    }

    /**
     * The track is refreshed from the particle set right after the scan is processed, so later
     * steps use the post-scan heading.
     */
    private final StateResult processScan(RadioScanData data) {
        StateResult target = locationEngine.process(data);
        updateState();
        return target;
    }

    /**
     * The public static accessors here give the inner and anonymous classes a way into private
     * state.
     */
    public static final RadioLocationEngine getLocationEngine(PositioningEngine mk) {
        return mk.locationEngine;
    }

    /**
     * Heading is value plus the current heading error, the spread is kept, and value itself
     * becomes the third argument. For example, value 1.0 rad with error 0.1 rad gives heading 1.1
     * rad.
     */
    private final NavFilterHeadingEstimate buildTrack(double value) {
        double heading = value + getTrack().getHeadingErrorInRad();
        double stdDev = getTrack().getHeadingStdDevInRad();
        return new NavFilterHeadingEstimate(heading, stdDev, value);
    }

    public static final NavFilterHeadingEstimate buildTrackFor(PositioningEngine mk, double value) {
        return mk.buildTrack(value);
    }

    public static final Listener getMotionSensor(PositioningEngine mk) {
        return mk.motionSensor;
    }

    public static final NavFilterCallback getListener(PositioningEngine mk) {
            return mk.listener;
    }

    /**
     * Steps count only while motion is STARTED and the settings enable step detection.
     */
    private final boolean isStepEnabled() {
        return motionState == MotionSensorState.STARTED && settings.usesStepDetection();
    }

    private final boolean isVerticalEnabled() {
        return motionState == MotionSensorState.STARTED && settings.isVerticalEnabled();
    }

    /**
     * Heading becomes the particle mean plus the track's reference heading, the spread becomes the
     * particle spread, and the reference heading is carried over. For example, mean 0.2 rad with
     * reference 1.0 rad gives heading 1.2 rad.
     */
    private final void updateState() {
        ParticleSetApi sink = getParticleSet();
        Preconditions.checkNotNull(sink);
        ParticleBounds bounds = sink.getBounds();
        double mean = bounds.getMean();
        double std = bounds.getSpread();
        double heading = mean + getTrack().getReferenceHeadingNedInRad();
        double headingErrorInRad = getTrack().getReferenceHeadingNedInRad();
        setTrack(new NavFilterHeadingEstimate(heading, std, headingErrorInRad));
    }

    public static final NavigationNetwork getNetworkMap(PositioningEngine mk) {
        return mk.networkMap;
    }

    public static final void refreshState(PositioningEngine mk) {
        mk.updateState();
    }

    /**
     * Subclass hook that turns a step and an elapsed time into a measurement; TickListener passes
     * its nanosecond timestamp times 1e-9.
     */
    public abstract MeasurementEvent computeStep(Step step, double deltaTimeInMs);

    /**
     * Called from the pressure filter's no-argument update callback.
     */
    public abstract void onUpdate();

    public AvailabilityState getAvailability() {
        return availability;
    }

    public SteadyState getWalkingState() {
        return walkingState;
    }

    protected final Double getLastValue() {
        return lastValue;
    }

    /**
     * Called with each new pressure filter state, before the track is refreshed.
     */
    public abstract void onStateChanged(PressureFilterState state);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        /**
         * A null filter accepts every location.
         */
        public final boolean isLocationAcceptable(LocationFix location, ZoneGeometry filter) {
            Preconditions.checkNotNull(location, "location");
            return filter == null ? true : filter.contains(location);
        }

        /**
         * Both non-null checks run first. A null status gives UNKNOWN before the filter is
         * consulted, and a location outside the filter gives NOT_AVAILABLE whatever the status.
         * Otherwise UNCONFIRMED maps to UNDECIDED in the background and to AVAILABLE in the
         * foreground, CONFIRMED to AVAILABLE, UNDECIDED to UNDECIDED and NO_LOCATION_AVAILABLE to
         * NOT_AVAILABLE; any other status throws.
         */
        public final AvailabilityState computeAvailability(LocationStatus status, ApplicationState applicationState, LocationFix location, ZoneGeometry locationFilter) {
            AvailabilityState result;
            Preconditions.checkNotNull(applicationState, "applicationState");
            Preconditions.checkNotNull(location, "location");
            if (status == null) {
                return AvailabilityState.UNKNOWN;
            }
            if (!isLocationAcceptable(location, locationFilter)) {
                return AvailabilityState.NOT_AVAILABLE;
            }
            switch (status) {
                case UNCONFIRMED:
                    result = applicationState == ApplicationState.BACKGROUND
                            ? AvailabilityState.UNDECIDED
                            : AvailabilityState.AVAILABLE;
                    break;
                case CONFIRMED:
                    result = AvailabilityState.AVAILABLE;
                    break;

                case UNDECIDED:
                    result = AvailabilityState.UNDECIDED;
                    break;
                case NO_LOCATION_AVAILABLE:
                    result = AvailabilityState.NOT_AVAILABLE;
                    break;

                default:
                    throw new InternalRuntimeException();
            }

            return result;
        }

        private Companion()
        {
        }
    }

    /**
     * Single shared helper; Companion has no fields.
     */
    public static final PositioningEngine.Companion companion = new PositioningEngine.Companion((DefaultConstructorMarker) null);

    /**
     * Null steps are ignored. The step is stored, then a position is computed from the track and
     * smoothed by the resolver, using method NONE with a ready network and the settings default
     * otherwise.
     */
    protected final void handleStepResult(MeasurementEvent step)
    {
        if (step == null) return;
        setStepResult(step);
        var defaultTag = networkMap.isReady() ? PositionSmootherMethod.NONE : settings.getDefaultParsedTag();
        var measurement = resolver.apply(computePosition(), getLocation(), defaultTag);
        var location = networkMap.toLocationFix(measurement.getPosType().toXyfPoint());
        var status = locationEngine.getState();
        if (!Double.isNaN(location.getLatitude())) {
            Double.isNaN(location.getLongitude());
        }

        // Without a listener the method stops here: availability keeps its old value and the
        // stored step result is the raw step.
        if (listener == null) return;
        setAvailability(companion.computeAvailability(status, appState, location, settings.getLocationFilter()));
        var type = step.getSourceType();
        var state = motionSensor.getState();
        var avail = getAvailability();
        var result = locationEngine.getResult();
        // The recorded measurement replaces the raw step stored earlier.
        setStepResult(eventRecorder.createMeasurement(measurement, status, type, avail, state, result));

        // The listener is re-read before each call, so if shutdown happens during onPosition, the
        // motion type call is skipped.
        var mListener = listener;
        if (mListener != null) mListener.onPosition(location, measurement.getPosStdDev(), status, type, avail, getWalkingState());
        mListener = listener;
        if (mListener != null) mListener.onMotionType(getLocation());
    }

    protected final void dispatchStep(Step step)
    {
        Preconditions.checkNotNull(step, "step");

        // When step detection is off, steps are dropped rather than sent to the particle set.
        if (isStepEnabled()) {
            ParticleSetApi sink = getParticleSet();
            Preconditions.checkNotNull(sink);
            sink.onStep(step);
        }
    }

    protected final void dispatchStepAndVertical(StepAndVerticalDistanceEvent stepAndVerticalDistanceEvent)
    {
        Preconditions.checkNotNull(stepAndVerticalDistanceEvent, "stepAndVerticalDistanceEvent");

        if (isVerticalEnabled()) {
            ParticleSetApi sink = getParticleSet();
            Preconditions.checkNotNull(sink);
            // Gated by vertical mode; the last argument is true exactly when step detection is
            // off.
            sink.updatePosition(
                stepAndVerticalDistanceEvent.getTimeDiffInSec(),
                stepAndVerticalDistanceEvent.getVerticalDistance(),
                stepAndVerticalDistanceEvent.getStep(),
                !isStepEnabled()
            );
        }
    }

    protected final void dispatchStepEvent(StepEvent stepEvent) {
        Preconditions.checkNotNull(stepEvent, "stepEvent");

        if (isVerticalEnabled()) {
            ParticleSetApi sink = getParticleSet();
            Preconditions.checkNotNull(sink);
            sink.updatePosition(stepEvent.getTimeDiffInSec(), stepEvent.getDistance(), stepEvent.getStep(), !isStepEnabled());
        }
    }

    /**
     * Unlike the other dispatchers, this one is not gated by motion state or settings; it needs
     * only a particle set.
     */
    protected final void dispatchVerticalDistance(VerticalDistanceEvent verticalDistanceEvent) {
        Preconditions.checkNotNull(verticalDistanceEvent, "verticalDistanceEvent");

        ParticleSetApi sink = getParticleSet();
        Preconditions.checkNotNull(sink);
        sink.addVerticalDistance(verticalDistanceEvent.getTimeDiffInSec(), verticalDistanceEvent.getVerticalDistanceMeasurement());
    }

    public MapPosEstimate computePosition() {
        MapPosEstimate position = positionCalculator.calculate(getTrack());
        return position;
    }

    /**
     * Combines the motion sensor's state with the barometer's position to pick the movement type.
     */
    public MovementType getLocation() {
        return WalkingTransitions.resolveTransportMode(motionSensor.getState(), getBarometer().getPosition());
    }

    public NavFilterHeadingEstimate getTrack() {
        return track;
    }

    public PressureFilterApi getBarometer() {
        return barometer;
    }

    public PressureFilterState getSensorState() {
        return getBarometer().getState();
    }

    protected final boolean isBarometerReady() {
        return getBarometer().isRunning();
    }

    protected final boolean isEngineActive() {
        return locationEngine.isActive();
    }

    /**
     * Only clears the listener. Collaborators keep receiving input, but reports stop because every
     * callback checks for a listener.
     */
    public void shutdown() {
        listener = null;
    }

    @Override
    public ParticleSetApi getParticleSet() {
        return eventSink;
    }

    @Override
    public void onAccelerometer(AccelerometerData accelerometerData) {
        Preconditions.checkNotNull(accelerometerData, "acc");
        motionSensor.onEvent(accelerometerData);
    }

    @Override
    public void onDistance(double altitude) {
        stepSensor.adjustHeading(altitude);
    }

    @Override
    public void onSensorSample(long t, double firstValue, double secondValue) {
        stepSensor.onTurnRate(t, firstValue, secondValue);
    }

    /**
     * Synchronized on the engine, while the tick and pressure-state callbacks lock their own
     * listener objects, so the three do not exclude one another. Scans are ignored unless both the
     * radio updater and the BLE setting allow them, and the elapsed time is 0 when the result
     * carries no time difference.
     */
    @Override
    public synchronized void onBleScan(BleScan bleScan) {
        Preconditions.checkNotNull(bleScan, "bleScan");

        if (!featureSwitch.isEnabled()) return;
        if (!settings.isBleEnabled()) return;

        StateResult result = processScan(bleScan);
        double deltaTimeInMs = 0.0D;
        TimeDiff timeDiff = result.getTimeDiff();
        if (timeDiff != null) {
            deltaTimeInMs = timeDiff.getValue();
        }

        handleStepResult(new BleRadioEvent(deltaTimeInMs));
    }

    @Override
    public void onStepCount(NativeStepCount nativeStepCount) {
        Preconditions.checkNotNull(nativeStepCount, "nativeStepCount");
        // The count's content is not read; each call handles a fresh NativeStepCounter event.
        handleStepResult(new NativeStepCounter());
    }

    @Override
    public void onPressure(TimedMotionSample pressure) {
        Preconditions.checkNotNull(pressure, "pressure");
        getBarometer().setFilter(pressure);
    }

    @Override
    public void onAppState(ApplicationState applicationState) {
        Preconditions.checkNotNull(applicationState, "applicationState");
        // Takes effect at the next availability computation, where an UNCONFIRMED status reads as
        // UNDECIDED in the background.
        appState = applicationState;
    }

    @Override
    public void onParticleSet(ParticleSetApi eventSink)
    {
        // Not null-checked: a null set makes later step, tick and height paths fail their checks.
        this.eventSink = eventSink;
    }

    @Override
    public void onMotionState(MotionSensorState motionSensorState)
    {
        Preconditions.checkNotNull(motionSensorState, "motionSensorState");
        // Stored before forwarding, so the step and vertical gates already see the new state.
        motionState = motionSensorState;
        motionSensor.onEvent(motionSensorState);
    }

    @Override
    public void setListener(NavFilterCallback listener) {
        Preconditions.checkNotNull(listener, "listener");
        this.listener = listener;
    }

    protected void setAvailability(AvailabilityState availability) {
        Preconditions.checkNotNull(availability, "<set-?>");
        this.availability = availability;
    }

    protected void setStepResult(MeasurementEvent stepResult) {
        Preconditions.checkNotNull(stepResult, "<set-?>");
        this.stepResult = stepResult;
    }

    protected void setTrack(NavFilterHeadingEstimate track) {
        Preconditions.checkNotNull(track, "<set-?>");
        this.track = track;
    }

    protected void setWalkingState(SteadyState walkingState) {
        Preconditions.checkNotNull(walkingState, "<set-?>");
        this.walkingState = walkingState;
    }

    protected final void setLastValue(Double lastValue) {
        this.lastValue = lastValue;
    }

    /**
     * Plain updates go to the subclass hook, floor-change updates resend the movement type, and
     * state changes call onStateChanged and then refresh the track.
     */
    public final class BarometerListener implements PressureFilterListener {

        @Override
        public void onUpdate() {
            PositioningEngine.this.onUpdate();
        }

        @Override
        public void onUpdate(SpeedMode floorChangeType) {
            Preconditions.checkNotNull(floorChangeType, "floorChangeType");
            NavFilterCallback mListener = PositioningEngine.getListener(PositioningEngine.this);
            if (mListener != null) mListener.onMotionType(PositioningEngine.this.getLocation());
        }

        @Override
        public synchronized void onUpdate(final PressureFilterState state) {
            Preconditions.checkNotNull(state, "state");
            PositioningEngine.this.onStateChanged(state);
            refreshState(PositioningEngine.this);
        }
    }

    public final class TickListener implements PositionListener {

        @Override
        public synchronized void onTimestamp(final long timestampInNano) {
            RadioLocationEngine engine = getLocationEngine(PositioningEngine.this);
            engine.reset();
            if (!isEngineActive()) return;
            if (!getSettings().isVerticalEnabled()) return;

            ParticleSetApi sink = getParticleSet();
            Preconditions.checkNotNull(sink);
            sink.resample();
            double length = getNetworkMap(PositioningEngine.this).isReady()
                ? getSettings().getStepLength()
                : getMotionSensor(PositioningEngine.this).getValue();
            double heading = getTrack().getReferenceHeadingNedInRad();
            Step step = new Step(length, heading);

            MeasurementEvent result = computeStep(step, timestampInNano * 1.0e-9);
            // The track is refreshed from the resampled, stepped particles before the result is
            // handled, so the smoothed position uses the new heading.
            refreshState(PositioningEngine.this);
            handleStepResult(result);
        }

        /**
         * Sends the movement type and then the distance, re-reading the listener in between in
         * case it was cleared.
         */
        @Override
        public void onMeasurement(WalkingState walkingState, double distance) {
            Preconditions.checkNotNull(walkingState, "walkingState");
            NavFilterCallback mListener = getListener(PositioningEngine.this);
            if (mListener != null) mListener.onMotionType(PositioningEngine.this.getLocation());
            mListener = getListener(PositioningEngine.this);
            if (mListener != null) mListener.onDistance(distance);
        }
    }
}
