/*
 * Builds a positioning engine of type T from a navigation network, an optional radio map,
 * parameters, device configuration and an update rate. build wires the shared parts: measurement
 * model, updater, scan source, heading provider, particle-set factory and the initial particle
 * set. It then hands them to the subclass hooks createLocator and createEngine, which decide the
 * concrete locator and engine. The constructor only stores its inputs, and each call to build
 * repeats the whole wiring over them.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public abstract class EngineBuilder<T> {
    private final DeviceConfiguration deviceConfiguration;
    /**
     * May be null; then build creates no radio resolver, and the initial particles are placed from
     * the network's own links.
     */
    private final RadioMapSource fingerprints;
    private final NavigationNetwork networkMap;
    private final Parameters navSettings;
    private final ReinitPrior updateRate;

    public final T build() {
        List<NetworkPosition> links = null;
        PositionEngine radioNetworkMap;
        if (fingerprints == null) {
            radioNetworkMap = null;
        } else {
            radioNetworkMap = new NetworkRadioResolver(networkMap, fingerprints);
        }
        GeometryListener simulator = createMeasurementModel(networkMap, navSettings);
        Stepper stepper = createUpdater(navSettings);
        PressureObserver pressureUpdater = createScanSource(networkMap);
        HeadingProvider headingProvider;
        RouteBuilder particleFilterFactory;
        // The three branches pick the heading provider and particle-set factory together. A ready
        // network uses HeadingComputer with BasicParticleSetFactory.
        if (networkMap.isReady()) {
            headingProvider = new HeadingComputer(navSettings);
            particleFilterFactory = new BasicParticleSetFactory(navSettings, simulator, stepper, pressureUpdater);
        } else if (navSettings.isGyroHeadingEnabled() && deviceConfiguration.getHasGyro()) {
            headingProvider = new HeadingFilter(navSettings);
            particleFilterFactory = new NetworkParticleSetFactory(navSettings, simulator, stepper, pressureUpdater, networkMap);
        } else {
            // Fallback pairing, used when the network is not ready and gyro heading is not both
            // enabled and available.
            headingProvider = new HeadingEstimatorAdapter();
            particleFilterFactory = new BasicParticleSetFactory(navSettings, simulator, stepper, pressureUpdater);
        }
        if (radioNetworkMap != null) {
            links = radioNetworkMap.getRecords();
        }
        RouteBuilder particleSetFactory = particleFilterFactory;
        // Radio records are used when present; otherwise the network's links are used, including
        // when a resolver exists but getRecords returns null. The particle count comes from the
        // settings.
        ParticleSetApi particlesImpl = particleSetFactory.buildRouteWithLevel(links == null ? networkMap.getLinks() : links, navSettings.getParticleCount(), new RandomAngleProvider());
        // The estimator and the binding below wrap the same particle set and network, so both see
        // the same particles.
        NetworkEstimator networkEstimator = new NetworkEstimator(particlesImpl, networkMap);
        ParticleNetworkBinding particleNetworkBinding = new ParticleNetworkBinding(particlesImpl, networkMap);
        // Receives a null resolver when no fingerprints were given.
        ScanStateProvider scanStateProvider = createLocator(radioNetworkMap, particlesImpl, particleSetFactory, navSettings, deviceConfiguration.getDeviceOs(), updateRate);
        // When step detection is off in the settings, an UnsupportedSensor is passed as the sensor
        // listener instead.
        Listener unsupportedSensor = navSettings.usesStepDetection() ? new StepDetector(navSettings) : new UnsupportedSensor();
        PositionFilterChain motionContext = new PositionFilterChain(navSettings);
        ParticleSetConfig particleSetConfig = new ParticleSetConfig(particlesImpl, networkMap, particleSetFactory, navSettings);
        // Arguments are evaluated left to right, so createContext runs after createLocator and
        // before createEngine. The hooks run in this order: createMeasurementModel,
        // createScanSource, createLocator, createContext, createEngine.
        return createEngine(particlesImpl, scanStateProvider, networkMap, navSettings, unsupportedSensor, headingProvider, createContext(navSettings), motionContext, particleSetConfig, networkEstimator, particleNetworkBinding, particleSetFactory, updateRate);
    }

    protected abstract ScanStateProvider createLocator(PositionEngine radioNetworkMap, ParticleSetApi particleSet, RouteBuilder particleSetFactory, Parameters navFilterSettings, DevicePlatform devicePlatform, ReinitPrior navUpdateFrequency);

    protected abstract T createEngine(ParticleSetApi particleSet, ScanStateProvider scanStateProvider, NavigationNetwork networkMap, Parameters navFilterSettings, Listener sensorListener, HeadingProvider headingCalculator, PressureFilterApi tracker, PositionFilterChain defaultMotionModelContext, EmptyTag defaultCartesianNetworkBinding, PositionCalculator networkEstimator, HypothesesEstimator defaultDebugOutput, RouteBuilder particleSetFactory, ReinitPrior navUpdateFrequency);

    protected abstract GeometryListener createMeasurementModel(NavigationNetwork networkMap, Parameters navFilterSettings);

    /**
     * Maps the heading simulation mode to a ProbabilityUpdater over the stored network. A mode not
     * listed falls back to NetworkSnapper, the same as HEADING_DEPENDENT_SIM, and a null mode
     * throws NullPointerException in the switch.
     */
    protected final ProbabilityUpdater createSimulator(Parameters navFilterSettings) {
        Preconditions.checkNotNullParameter(navFilterSettings, "para");
        HeadingSimulationMode mode = navFilterSettings.getHeadingSimulationMode();
        switch (mode) {
            case HEADING_DEPENDENT_SIM:
                return new NetworkSnapper(networkMap, navFilterSettings);
            case HEADING_AND_JUMP_DEPENDENT_SIM:
                return new PositionTracker(networkMap, navFilterSettings);
            case HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS:
                return new LocationUpdater(networkMap, navFilterSettings);
            default:
                return new NetworkSnapper(networkMap, navFilterSettings);
        }
    }

    protected abstract PressureFilterApi createContext(Parameters navFilterSettings);

    protected abstract PressureObserver createScanSource(NavigationNetwork networkMap);

    /**
     * Same pattern for the heading update mode. A mode not listed gets HeadingAndDistanceUpdater,
     * matching HEADING_AND_DISTANCE_DEPENDENT_UPDATE; a null mode throws NullPointerException.
     */
    protected final Stepper createUpdater(Parameters navFilterSettings) {
        Preconditions.checkNotNullParameter(navFilterSettings, "para");
        HeadingUpdateMode mode = navFilterSettings.getHeadingUpdateMode();
        switch (mode) {
            case HEADING_AND_DISTANCE_DEPENDENT_UPDATE:
                return new HeadingAndDistanceUpdater(networkMap, navFilterSettings);
            case HEADING_DEPENDENT_UPDATE:
                return new ParticleWeightUpdater(networkMap, navFilterSettings);
            case HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END:
                return new ParticleWeighter(networkMap, navFilterSettings);
            case HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE:
                return new PathLossModel(networkMap, navFilterSettings);
            case IGNORE_HEADING_UPDATE:
                return new IgnoreHeadingUpdater(networkMap, navFilterSettings);
            default:
                return new HeadingAndDistanceUpdater(networkMap, navFilterSettings);
        }
    }

    /**
     * Only networkMap, the settings and the device configuration are checked. Fingerprints and
     * updateRate may be null, and updateRate is passed unchecked to createLocator and
     * createEngine.
     */
    public EngineBuilder(NavigationNetwork networkMap, RadioMapSource fingerprints, Parameters navFilterSettings, DeviceConfiguration deviceConfiguration, ReinitPrior updateRate) {
        Preconditions.checkNotNullParameter(networkMap, "networkMap");
        Preconditions.checkNotNullParameter(navFilterSettings, "navFilterSettings");
        Preconditions.checkNotNullParameter(deviceConfiguration, "deviceConfiguration");
        this.networkMap = networkMap;
        this.fingerprints = fingerprints;
        this.navSettings = navFilterSettings;
        this.deviceConfiguration = deviceConfiguration;
        this.updateRate = updateRate;
    }
}
