/*
 * Supplies the parts an EngineBuilder asks for when assembling a particle-filter positioning
 * pipeline: a radio locator, the pipeline itself, a measurement model, a pressure observer and a
 * pressure filter. Each method overrides a builder hook and only constructs objects from its
 * arguments. The radio likelihood provider kept from construction is used by the locator alone,
 * where it turns the position model built for the engine and settings into a particle weight.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Factory that wires together a NavFilter
 */
public class ParticleFilterFactory extends EngineBuilder<PositioningPipeline> {
    /**
     * Stored with the constructor parameter's wildcards cast away, so invoke takes a position
     * model and settings and yields a PositionFilter directly.
     */
    private final Block<RadioCoverage, RadioLikelihoodSettings, PositionFilter> radioLikelihoodComputerProvider;

    @Override
    protected ScanStateProvider createLocator(
        PositionEngine positionEngine,
        ParticleSetApi particleSet,
        RouteBuilder particleSetBuilder,
        Parameters navFilterSettings,
        DevicePlatform deviceOs,
        ReinitPrior reinitPrior) {
        // positionEngine and reinitPrior are not checked here: a null engine selects the empty
        // locator below, and reinitPrior is passed on as given.
        Preconditions.checkParameterIsNotNull(particleSet, "particleSet");
        Preconditions.checkParameterIsNotNull(particleSetBuilder, "particleSetBuilder");
        Preconditions.checkParameterIsNotNull(navFilterSettings, "navFilterSettings");
        Preconditions.checkParameterIsNotNull(deviceOs, "deviceOs");

        // Without a position engine, the locator is an EmptyScanStateProvider and none of the filter
        // parts below are built.
        if (positionEngine != null) {
            // The position model has to exist before the provider call that builds the radio
            // weight from it, while the rejection filter depends only on the settings.
            Resampler rejectionFilter = RejectionFilterFactory.INSTANCE.createFilter(navFilterSettings);
            PositionModel positionModel = NetworkMapFactory.create(positionEngine, deviceOs, navFilterSettings.getSensorMode());
            PositionFilter particleWeight = radioLikelihoodComputerProvider.invoke(positionModel, navFilterSettings);
            return new ParticleFilterLocalizer(particleSet, particleSetBuilder, positionModel, new UnitParticleWeight(),
                rejectionFilter, navFilterSettings, particleWeight, reinitPrior, positionEngine.getDetector());
        } else {
            return new EmptyScanStateProvider();
        }
    }

    @Override
    protected PositioningPipeline createEngine(ParticleSetApi particleSet,
                                             ScanStateProvider radioUpdater,
                                             NavigationNetwork networkMap,
                                             Parameters navFilterSettings,
                                             Listener stepDetect,
                                             HeadingProvider headingComputer,
                                             PressureFilterApi pressureFilter,
                                             PositionFilterChain positionSmoother,
                                             EmptyTag locationUpdater,
                                             PositionCalculator pointEstimator,
                                             HypothesesEstimator hypothesesEstimator,
                                             RouteBuilder particleSetBuilder,
                                             ReinitPrior reinitPrior) {
        // Every argument except reinitPrior must be non-null, and all of them reach
        // PositioningPipeline in the order they arrive.
        Preconditions.checkParameterIsNotNull(particleSet, "particleSet");
        Preconditions.checkParameterIsNotNull(radioUpdater, "radioUpdater");
        Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
        Preconditions.checkParameterIsNotNull(navFilterSettings, "navFilterSettings");
        Preconditions.checkParameterIsNotNull(stepDetect, "stepDetect");
        Preconditions.checkParameterIsNotNull(headingComputer, "headingComputer");
        Preconditions.checkParameterIsNotNull(pressureFilter, "pressureFilter");
        Preconditions.checkParameterIsNotNull(positionSmoother, "positionSmoother");
        Preconditions.checkParameterIsNotNull(locationUpdater, "locationUpdater");
        Preconditions.checkParameterIsNotNull(pointEstimator, "pointEstimator");
        Preconditions.checkParameterIsNotNull(hypothesesEstimator, "hypothesesEstimator");
        Preconditions.checkParameterIsNotNull(particleSetBuilder, "particleSetBuilder");

        return new PositioningPipeline(particleSet,
            radioUpdater,
            networkMap,
            navFilterSettings,
            stepDetect,
            headingComputer,
            pressureFilter,
            positionSmoother,
            locationUpdater,
            pointEstimator,
            hypothesesEstimator,
            particleSetBuilder,
            reinitPrior);
    }

    @Override
    protected GeometryListener createMeasurementModel(NavigationNetwork networkMap, Parameters navFilterSettings) {
        Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
        Preconditions.checkParameterIsNotNull(navFilterSettings, "navFilterSettings");
        // The motion model and the base class's createSimulator result are built from the same
        // settings and handed, with the map, to the PositionUpdater.
        MotionModel motionModel = new MotionModel(navFilterSettings);
        ProbabilityUpdater simulator = createSimulator(navFilterSettings);

        return new PositionUpdater(networkMap, navFilterSettings, motionModel, simulator);
    }

    @Override
    protected PressureObserver createScanSource(NavigationNetwork networkMap) {
        Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
        // The network map is only null-checked, and each call returns a new NoOpPressureObserver.
        return new NoOpPressureObserver();
    }

    public ParticleFilterFactory(NavigationNetwork networkMap,
                                 RadioMapSource radioMapSource,
                                 Parameters navFilterSettings,
                                 DeviceConfiguration deviceConfiguration,
                                 Block<? super RadioCoverage, ? super RadioLikelihoodSettings, ? extends PositionFilter> radioLikelihoodComputerProvider,
                                 ReinitPrior reinitPrior) {
        // The super call runs before these checks, so the base receives the arguments unchecked;
        // radioMapSource and reinitPrior are never checked in this class.
        super(networkMap, radioMapSource, navFilterSettings, deviceConfiguration, reinitPrior);
        Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
        Preconditions.checkParameterIsNotNull(navFilterSettings, "navFilterSettings");
        Preconditions.checkParameterIsNotNull(deviceConfiguration, "deviceConfiguration");
        Preconditions.checkParameterIsNotNull(radioLikelihoodComputerProvider, "radioLikelihoodComputerProvider");

        this.radioLikelihoodComputerProvider = (Block<RadioCoverage, RadioLikelihoodSettings, PositionFilter>) radioLikelihoodComputerProvider;
    }

    @Override
    protected PressureFilter createContext(Parameters navFilterSettings) {
        // navFilterSettings is only null-checked, so every call builds a new PressureFilter from
        // the same fixed values whatever the settings hold.
        Preconditions.checkParameterIsNotNull(navFilterSettings, "navFilterSettings");
        // mask 4095 leaves all twelve settings at their default values
        PressureFilter.PressureFilterSettings pressureFilterSettings = new PressureFilter.PressureFilterSettings(0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 4095, null);
        return new PressureFilter(pressureFilterSettings);
    }
}
