/*
 * Builds the particle-filter positioning pipeline by handing thirteen collaborators to
 * PositioningPipeline unchanged and in the same order, then null-checks eleven of them. It
 * declares no other members, so all of its behaviour comes from the superclass.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ParticleFilterPipeline extends PositioningPipeline {
    /**
     * All dependencies except navModel and reinitPrior must be non-null. The checks run only after
     * super has already received the arguments.
     */
    public ParticleFilterPipeline(
            ParticleSetApi navModel,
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
            ReinitPrior reinitPrior
    ) {
        // Java allows nothing before super, so the superclass constructor receives the arguments
        // unchecked; any use it makes of a null one happens before the checks below.
        super(
                navModel,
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
                reinitPrior
        );
        // The string passed with each argument is its parameter name; keep the two in step when
        // renaming a parameter.
        Preconditions.checkNotNullParameter(radioUpdater, "radioUpdater");
        Preconditions.checkNotNullParameter(networkMap, "networkMap");
        Preconditions.checkNotNullParameter(navFilterSettings, "navFilterSettings");
        Preconditions.checkNotNullParameter(stepDetect, "stepDetect");
        Preconditions.checkNotNullParameter(headingComputer, "headingComputer");
        Preconditions.checkNotNullParameter(pressureFilter, "pressureFilter");
        Preconditions.checkNotNullParameter(positionSmoother, "positionSmoother");
        Preconditions.checkNotNullParameter(locationUpdater, "locationUpdater");
        Preconditions.checkNotNullParameter(pointEstimator, "pointEstimator");
        Preconditions.checkNotNullParameter(hypothesesEstimator, "hypothesesEstimator");
        // Nothing follows the checks, so a constructor that returns has passed all eleven.
        Preconditions.checkNotNullParameter(particleSetBuilder, "particleSetBuilder");
    }
}
