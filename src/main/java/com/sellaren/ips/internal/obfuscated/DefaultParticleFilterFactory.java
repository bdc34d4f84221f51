/*
 * Supplies the concrete parts that EngineBuilder puts together: a radio locator, a pressure
 * filter, a measurement model, a pressure likelihood updater and the pipeline itself. Each hook
 * creates new objects from the settings and maps it receives. The radio locator falls back to an
 * empty provider when no radio network map is available, while the other hooks always return a
 * newly built object.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Assembles a {@link ParticleFilterPipeline} with its radio, pressure and measurement components.
 */
public final class DefaultParticleFilterFactory extends EngineBuilder<ParticleFilterPipeline> {
    @Override
    protected ScanStateProvider createLocator(PositionEngine radioNetworkMap, ParticleSetApi particleSet, RouteBuilder particleSetBuilder, Parameters navFilterSettings, DevicePlatform deviceOs, ReinitPrior reinitPrior) {
        // radioNetworkMap and reinitPrior are not checked here; a null radioNetworkMap selects the
        // empty locator below.
        Preconditions.checkNotNull(particleSet, "particleSet");
        Preconditions.checkNotNull(particleSetBuilder, "particleSetBuilder");
        Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");
        Preconditions.checkNotNull(deviceOs, "deviceOs");

        final ScanStateProvider locator;
        if (radioNetworkMap != null) {
            // Built only when a radio map exists, so a setup without one never creates a resampler
            // or a network map model.
            final Resampler resampler = RejectionFilterFactory.INSTANCE.createFilter(navFilterSettings);
            final PositionModel networkMap = NetworkMapFactory.create(radioNetworkMap, deviceOs, navFilterSettings.getRadioMapSetting());
            // The same networkMap instance goes both to the localizer and to its
            // RadioMapPositioner, so both read one model; the particle weight starts as a new
            // UnitParticleWeight, and the radio map's detector is passed last.
            locator = new ParticleFilterLocalizer(particleSet, particleSetBuilder, networkMap, new UnitParticleWeight(), resampler, navFilterSettings,
                    new RadioMapPositioner(networkMap, navFilterSettings), reinitPrior, radioNetworkMap.getDetector());
        } else {
            // Without a radio map the pipeline still gets a non-null ScanStateProvider, so the
            // null check on radioUpdater in createEngine passes.
            locator = new EmptyScanStateProvider();
        }
        return locator;
    }

    @Override
    protected PressureFilterApi createContext(Parameters navFilterSettings) {
        Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");

        // These settings are literal constants and do not depend on navFilterSettings, which is
        // only null-checked; changing pressure behavior means editing these values in constructor
        // order.
        final PressureFilter.PressureFilterSettings pressureFilterSettings = new PressureFilter.PressureFilterSettings(
                1.0,
                0.0,
                0.05,
                1.0E-3,
                1.0E-8,
                1.0E-5,
                1.0,
                0.02,
                0.03,
                0.02,
                0.0,
                0.0,
                3074,
                null
        );

        return new PressureFilter(pressureFilterSettings);
    }

    @Override
    protected ParticleFilterPipeline createEngine(ParticleSetApi particleSet, ScanStateProvider radioUpdater, NavigationNetwork networkMap, Parameters navFilterSettings, Listener stepDetect, HeadingProvider headingComputer, PressureFilterApi pressureFilter, PositionFilterChain positionSmoother, EmptyTag locationUpdater, PositionCalculator pointEstimator, HypothesesEstimator hypothesesEstimator, RouteBuilder particleSetBuilder, ReinitPrior reinitPrior) {
        // reinitPrior is the one parameter passed on without a null check, so the pipeline may
        // receive null for it.
        Preconditions.checkNotNull(particleSet, "particleSet");
        Preconditions.checkNotNull(radioUpdater, "radioUpdater");
        Preconditions.checkNotNull(networkMap, "networkMap");
        Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");
        Preconditions.checkNotNull(stepDetect, "stepDetect");
        Preconditions.checkNotNull(headingComputer, "headingComputer");
        Preconditions.checkNotNull(pressureFilter, "pressureFilter");
        Preconditions.checkNotNull(positionSmoother, "positionSmoother");
        Preconditions.checkNotNull(locationUpdater, "locationUpdater");
        Preconditions.checkNotNull(pointEstimator, "pointEstimator");
        Preconditions.checkNotNull(hypothesesEstimator, "hypothesesEstimator");
        Preconditions.checkNotNull(particleSetBuilder, "particleSetBuilder");

        return (new ParticleFilterPipeline(particleSet, radioUpdater, networkMap, navFilterSettings, stepDetect, headingComputer, pressureFilter, positionSmoother, locationUpdater, pointEstimator, hypothesesEstimator, particleSetBuilder, reinitPrior));
    }

    @Override
    protected GeometryListener createMeasurementModel(NavigationNetwork networkMap, Parameters navFilterSettings) {
        Preconditions.checkNotNull(networkMap, "networkMap");
        Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");

        // A new MotionModel is built from the settings on every call and handed to the updater
        // together with the base class's simulator for the same settings.
        final MotionModel motionModel = new MotionModel(navFilterSettings);
        return new NetPositionUpdater(networkMap, navFilterSettings, motionModel, this.createSimulator(navFilterSettings));
    }

    @Override
    protected PressureObserver createScanSource(NavigationNetwork networkMap) {
        Preconditions.checkNotNull(networkMap, "networkMap");

        // Four SigmaConfig values are built from literals and passed to SigmaProvider in the order
        // base, drift, dropped, error; only dropped has false as its last argument.
        final SigmaConfig base = new SigmaConfig(1.0, 0.75, 0.2, true);
        final SigmaConfig drift = new SigmaConfig(1.0, 1.0, 0.75, true);
        final SigmaConfig dropped = new SigmaConfig(0.75, 1.0, 0.75, false);
        final SigmaConfig error = new SigmaConfig(0.9, 1.0, 1.0, true);
        final SigmaProvider sigmaProvider = new SigmaProvider(base, drift, dropped, error, 1.0);

        return new PressureLikelihoodUpdater(networkMap, sigmaProvider);
    }

    public DefaultParticleFilterFactory(NavigationNetwork networkMap, RadioMapSource radioMapSource, Parameters navFilterSettings, DeviceConfiguration deviceConfiguration, ReinitPrior reinitPrior) {
        // Java requires the super call first, so a null networkMap, settings or configuration
        // reaches the EngineBuilder constructor before these checks can reject it; radioMapSource
        // and reinitPrior are not checked.
        super(networkMap, radioMapSource, navFilterSettings, deviceConfiguration, reinitPrior);
        Preconditions.checkNotNull(networkMap, "networkMap");
        Preconditions.checkNotNull(navFilterSettings, "navFilterSettings");
        Preconditions.checkNotNull(deviceConfiguration, "deviceConfiguration");
    }
}
