/*
 * Routes navigation input to one of two filters and can switch once from the default filter to the
 * fallback. The constructor uses the default only when it is both requested and supported, and
 * then registers a callback on it. When that callback fires, the fallback receives the default's
 * particle set, the default is flushed and shut down, and the fallback becomes active. Input
 * methods delegate to whichever filter is active, which reports through a forwarding listener that
 * relays to the listener set here.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NavFilterSwitch implements NavFilter {
    private final SwitchableNavFilter defaultFilter;
    private final NavFilter fallbackFilter;
    private final boolean useDefaultFilter;
    /**
     * Volatile so the unsynchronized delegating methods see the switch to the fallback that
     * activate makes under the lock.
     */
    private volatile NavFilter activeFilter;
    /**
     * True once the hand-over has happened, or from construction when the default is not
     * requested; it stops activate from running twice.
     */
    private boolean started;
    private final ActivationCallback startCallback;
    /**
     * Outer callback; null until setListener is called, and forwarded events are dropped while it
     * is null.
     */
    private NavFilterCallback listener;
    private final NavFilterCallback forwardingListener;

   public NavFilterSwitch(final SwitchableNavFilter defaultFilter, final NavFilter fallbackFilter, boolean useDefaultFilter) {
        Preconditions.requireParameterNotNull(defaultFilter, "navFilterDefault");
        Preconditions.requireParameterNotNull(fallbackFilter, "navFilterFallback");

        this.defaultFilter = defaultFilter;
        this.fallbackFilter = fallbackFilter;
        this.useDefaultFilter = useDefaultFilter;
        // With useDefaultFilter false the switch counts as already done, so any later activate
        // call returns at once.
        this.started = !useDefaultFilter;

        startCallback = new StartCallback();
        forwardingListener = new ForwardingListener();

        final NavFilter initFilter;
        // Both conditions are needed. If the default is requested but unsupported, the fallback is
        // used from the start, started stays false and no callback is registered.
        if (useDefaultFilter && defaultFilter.isSupported()) {
            initFilter = defaultFilter;
            defaultFilter.accept(startCallback);
        } else {
            initFilter = fallbackFilter;
        }

        activeFilter = initFilter;
        // Only the initial filter gets the forwarding listener here; the fallback receives it in
        // activate if the switch happens later.
        activeFilter.setListener(forwardingListener);
    }

    public final SwitchableNavFilter getDefaultFilter() {
        return defaultFilter;
    }

    public final NavFilter getFallbackFilter() {
        return fallbackFilter;
    }

    public final boolean isStarted() {
        return started;
    }

    @Override
    public void onStepCount(NativeStepCount nativeStepCount) {
        Preconditions.requireParameterNotNull(nativeStepCount, "nativeStepCount");
        activeFilter.onStepCount(nativeStepCount);
    }

    @Override
    public void onSensorSample(long mobileElapsedTime, double latitude, double longitude) {
        activeFilter.onSensorSample(mobileElapsedTime, latitude, longitude);
    }

    @Override
    public void onAccelerometer(AccelerometerData acc) {
        Preconditions.requireParameterNotNull(acc, "acc");
        activeFilter.onAccelerometer(acc);
    }

    @Override
    public void onPressure(TimedMotionSample pressure) {
        Preconditions.requireParameterNotNull(pressure, "pressure");
        activeFilter.onPressure(pressure);
    }

    @Override
    public void onMotionState(MotionSensorState sensorEvent) {
        Preconditions.requireParameterNotNull(sensorEvent, "motionSensorState");
        activeFilter.onMotionState(sensorEvent);
    }

    @Override
    public void onAppState(ApplicationState event) {
        Preconditions.requireParameterNotNull(event, "applicationState");
        activeFilter.onAppState(event);
    }

    @Override
    public void onBleScan(BleScan event) {
        Preconditions.requireParameterNotNull(event, "bleScan");
        activeFilter.onBleScan(event);
    }

    /**
     * Synchronized on this switch, the same lock activate takes, so particle-set reads and writes
     * cannot interleave with the hand-over.
     */
    @Override
    public synchronized void onParticleSet(ParticleSetApi particles) {
        activeFilter.onParticleSet(particles);
    }

    @Override
    public void onDistance(double distance) {
        activeFilter.onDistance(distance);
    }

    @Override
    public synchronized ParticleSetApi getParticleSet() {
        return activeFilter.getParticleSet();
    }

    @Override
    public synchronized void setListener(NavFilterCallback listener) {
        Preconditions.requireParameterNotNull(listener, "listener");
        this.listener = listener;
    }

    public final class StartCallback implements ActivationCallback {
        public StartCallback() {
        }

        @Override
        public final void activate() {
            // Holding the switch's lock keeps this block atomic with respect to onParticleSet,
            // getParticleSet and setListener.
            synchronized (NavFilterSwitch.this) {
                if (isStarted()) {
                    return;
                }
                NavFilterSwitch.setStarted(NavFilterSwitch.this, true);
                // The particle set is read from the default before it is flushed and shut down.
                NavFilterSwitch.this.getFallbackFilter().onParticleSet(NavFilterSwitch.this.getDefaultFilter().getParticleSet());
                NavFilterSwitch.this.getDefaultFilter().flush();
                NavFilterSwitch.this.getDefaultFilter().shutdown();
                // The fallback is wired to the forwarding listener before it becomes active, so
                // events it emits right after the swap reach the outer listener.
                NavFilterSwitch.this.getFallbackFilter().setListener(NavFilterSwitch.getForwardingListener(NavFilterSwitch.this));
                NavFilterSwitch.setActiveFilter(NavFilterSwitch.this, NavFilterSwitch.this.getFallbackFilter());

                EmptyResult result = EmptyResult.INSTANCE;
            }
        }
    }

    public final class ForwardingListener implements NavFilterCallback {
        public ForwardingListener() {
        }

        @Override
        public void onPosition(LocationFix currentPos, double accuracy, LocationStatus status, SourceType navFilterStatus, AvailabilityState locationAvailability, SteadyState positionVariabilityState) {
            Preconditions.requireParameterNotNull(currentPos, "currentPos");
            Preconditions.requireParameterNotNull(status, "status");
            Preconditions.requireParameterNotNull(navFilterStatus, "navFilterStatus");
            Preconditions.requireParameterNotNull(locationAvailability, "locationAvailability");
            Preconditions.requireParameterNotNull(positionVariabilityState, "positionVariabilityState");

            if (System.identityHashCode(NavFilterSwitch.this.getActiveFilter()) != System.identityHashCode(NavFilterSwitch.this.getDefaultFilter())) {
                // the hash codes are computed but not used further
                System.identityHashCode(NavFilterSwitch.this.getActiveFilter());
                System.identityHashCode(NavFilterSwitch.this.getFallbackFilter());
            }

            // The listener is read on each event, so one set later takes effect at once.
            NavFilterCallback callback = NavFilterSwitch.getListener(NavFilterSwitch.this);
            if (callback != null) {
                callback.onPosition(currentPos, accuracy, status, navFilterStatus, locationAvailability, positionVariabilityState);
            }
        }

        @Override
        public void onMotionType(MovementType motionType) {
            Preconditions.requireParameterNotNull(motionType, "motionType");
            NavFilterCallback callback = NavFilterSwitch.getListener(NavFilterSwitch.this);
            if (callback != null) {
                callback.onMotionType(motionType);
            }
        }

        @Override
        public void onHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
            Preconditions.requireParameterNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
            NavFilterCallback callback = NavFilterSwitch.getListener(NavFilterSwitch.this);
            if (callback != null) {
                callback.onHeadingEstimate(navFilterHeadingEstimate);
            }
        }

        @Override
        public void onDistance(double value) {
            NavFilterCallback callback = NavFilterSwitch.getListener(NavFilterSwitch.this);
            if (callback != null) {
                callback.onDistance(value);
            }
        }
    }

    /**
     * Static accessors let the inner callback classes read and write the private state.
     */
    public static final NavFilterCallback getListener(NavFilterSwitch navFilterSwitch) {
        return navFilterSwitch.listener;
    }

    public static final NavFilterCallback getForwardingListener(NavFilterSwitch navFilterSwitch) {
        return navFilterSwitch.forwardingListener;
    }

    public static final void setStarted(NavFilterSwitch navFilterSwitch, boolean started) {
        navFilterSwitch.started = started;
    }

    public final NavFilter getActiveFilter() {
        return activeFilter;
    }

    public static final void setActiveFilter(NavFilterSwitch navFilterSwitch, NavFilter activeFilter) {
        navFilterSwitch.activeFilter = activeFilter;
    }
}
