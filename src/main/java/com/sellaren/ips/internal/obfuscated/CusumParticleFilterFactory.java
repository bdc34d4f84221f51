/*
 * Supplies the concrete parts of a particle filter engine: a localizer, a pressure filter with
 * CUSUM detectors, a network motion model, a pressure likelihood observer and the
 * ParticleFilterPipeline that receives them. One mixture model is built per factory instance and
 * shared by the LinkSelector in each measurement model and by each PressureLikelihoodUpdater, so
 * link choice and pressure likelihoods are scored by the same evaluator. The constructor only
 * hands its inputs to EngineBuilder, where the overridden create methods are declared.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Particle filter engine builder
 */
public final class CusumParticleFilterFactory extends EngineBuilder<ParticleFilterPipeline> {

    public static final Companion Companion = new Companion(null);
    private final DoubleEvaluator mixtureModel = Companion.createMixtureModel();

    public CusumParticleFilterFactory(NavigationNetwork networkMap, RadioMapSource radioMapSource, Parameters parameters, DeviceConfiguration deviceConfiguration, ReinitPrior reinitPrior) {
        super(networkMap, radioMapSource, parameters, deviceConfiguration, reinitPrior);
    }


    @Override
    protected ScanStateProvider createLocator(PositionEngine positionEngine, ParticleSetApi navigationFilter, RouteBuilder routeBuilder, Parameters parameters, DevicePlatform devicePlatform, ReinitPrior reinitPrior) {
        ScanStateProvider locator;
        // A null position engine yields an EmptyScanStateProvider, and no resampler, weighting or
        // position model is built.
        if (positionEngine != null) {
            Resampler resampler = RejectionFilterFactory.INSTANCE.createFilter(parameters);
            DistanceFunction particleWeight;
            // The chosen DistanceFunction becomes the localizer's particle weighting. The
            // resampler comes from the rejection filter factory, configured by the same
            // parameters.
            if (parameters.isElevatorComplementEnabled()) particleWeight = new ElevatorComplement();
            else particleWeight = new UnitParticleWeight();
            // The single PositionModel built here is shared by the localizer and by the
            // RadioMapPositioner it is given, so both use the model option selected in the
            // parameters.
            PositionModel networkMap = NetworkMapFactory.create(positionEngine, devicePlatform, parameters.getPositionModelOption());
            locator = new ParticleFilterLocalizer(navigationFilter, routeBuilder, networkMap, particleWeight, resampler, parameters, new RadioMapPositioner(networkMap, parameters), reinitPrior, positionEngine.getDetector());
        } else locator = new EmptyScanStateProvider();
        return locator;
    }

    /**
     * The pressure filter gets explicit values P11 = 1.0, P22 = 1.0, process noise 0.1 and
     * measurement noise 0.001, and Q-boosting follows the parameters' flag. The masked slots take
     * the CusumSettings defaults 0.0, 0.001, 0.012 and 0.05.
     */
    @Override
    protected PressureFilterApi createContext(Parameters settings) {
        // mask 226: P12 and the floor change thresholds take their defaults
        PressureFilterWithCusum.CusumSettings settings2 = new PressureFilterWithCusum.CusumSettings(1.0, 0.0, 1.0, 0.1, 0.001, 0.0, 0.0, 0.0, settings.isQBoostEnabled(), 226, null);
        return new PressureFilterWithCusum(settings2);
    }


    @Override
    protected ParticleFilterPipeline createEngine(ParticleSetApi navigationFilter, ScanStateProvider scanStateProvider, NavigationNetwork networkMap2, Parameters parameters, Listener listener, HeadingProvider headingComputer, PressureFilterApi pressureFilterWithCusum, PositionFilterChain positionSmoother, EmptyTag locationUpdater, PositionCalculator pointEstimator, HypothesesEstimator hypothesesEstimator, RouteBuilder routeBuilder, ReinitPrior reinitPrior) {
        // Every collaborator is passed through unchanged, in the order of the ParticleFilterPipeline
        // constructor.
        return new ParticleFilterPipeline(navigationFilter, scanStateProvider, networkMap2, parameters, listener, headingComputer, pressureFilterWithCusum, positionSmoother, locationUpdater, pointEstimator, hypothesesEstimator, routeBuilder, reinitPrior);
    }

    @Override
    protected GeometryListener createMeasurementModel(NavigationNetwork networkMap, Parameters parameters) {
        // The shared mixture model reaches link selection here. MotionModel receives only the
        // parameters, and NetworkMotionModel combines both over the navigation network.
        LinkSelector linkSelector = new LinkSelector(networkMap, parameters, mixtureModel);
        MotionModel motionModel = new MotionModel(parameters);
        return new NetworkMotionModel(networkMap, parameters, motionModel, linkSelector);
    }

    @Override
    protected PressureObserver createScanSource(NavigationNetwork networkMap2) {
        // Reuses the mixture model given to link selection rather than building a new one.
        return new PressureLikelihoodUpdater(networkMap2, mixtureModel);
    }

    /**
     * Holds the static mixture model builder. The public constructor taking a
     * DefaultConstructorMarker only delegates to the private one, and the static Companion field
     * is created through it with null.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Builds the mixture model from three Gaussian components.
         */
        public final DoubleEvaluator createMixtureModel() {
            GaussianFunction gaussianFunction = new GaussianFunction(0.0, 0.1);
            GaussianFunction gaussianFunction2 = new GaussianFunction(0.25, 0.15);
            GaussianFunction gaussianFunction3 = new GaussianFunction(1.5, 1.0);
            // The same three Gaussian objects, with parameters (0.0, 0.1), (0.25, 0.15) and (1.5,
            // 1.0), appear in four mixes that differ only in weights: 1.0/0.75/0.1, 0.95/1.0/0.5,
            // 0.75/1.0/0.5 and 0.8/1.0/1.0. The four mixes and the value 2.0 go to
            // MixtureEvaluator in that order.
            WeightedLikelihoodMix weightedLikelihoodMix = new WeightedLikelihoodMix().addLikelihood(gaussianFunction, 1.0).addLikelihoodPair(gaussianFunction2, 0.75).addLikelihoodPair(gaussianFunction3, 0.1);
            WeightedLikelihoodMix weightedLikelihoodMix2 = new WeightedLikelihoodMix().addLikelihood(gaussianFunction, 0.95).addLikelihoodPair(gaussianFunction2, 1.0).addLikelihoodPair(gaussianFunction3, 0.5);
            WeightedLikelihoodMix weightedLikelihoodMix3 = new WeightedLikelihoodMix().addLikelihood(gaussianFunction, 0.75).addLikelihoodPair(gaussianFunction2, 1.0).addLikelihoodPair(gaussianFunction3, 0.5);
            return new MixtureEvaluator(weightedLikelihoodMix, weightedLikelihoodMix2, weightedLikelihoodMix3, new WeightedLikelihoodMix().addLikelihood(gaussianFunction, 0.8).addLikelihoodPair(gaussianFunction2, 1.0).addLikelihoodPair(gaussianFunction3, 1.0), 2.0);
        }


        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
