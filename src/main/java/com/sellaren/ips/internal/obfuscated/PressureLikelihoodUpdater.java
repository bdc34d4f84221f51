/*
 * Scores a particle against barometric data. It looks up the network entry for the particle's link
 * and converts the filter's pressure velocity estimate into a height change with the barometric
 * formula. It then stores the link likelihood evaluator's result as the particle's value. The
 * network map and the evaluator are fixed at construction.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PressureLikelihoodUpdater implements PressureUpdater {

    private final NavigationNetwork networkMap;

    private final DoubleEvaluator linkLikelihood;

    private final double likelihood(Link link, PressureFilterState pressureFilterState) {
        Preconditions.checkNotNull(pressureFilterState);
        return this.linkLikelihood.evaluate(link, BarometricFormula.heightChangeForPressure(pressureFilterState.getPressureVelocityEstimate()));
    }

    @Override
    public void onEvent(DoubleValueHolder doubleValueHolder, PressureFilterState pressureFilterState) {
        Preconditions.checkNotNullParameter(doubleValueHolder, "particle");
        Preconditions.checkNotNullParameter(pressureFilterState, "pressureState");
        NetworkPosition position = doubleValueHolder.getPosition();
        NavigationNetwork networkMap2 = this.networkMap;
        LinkId linkId = position.getLinkId();
        // A particle whose position has no link id fails here, before any lookup.
        Preconditions.checkNotNullExpressionValue(linkId, "p.linkId");
        double pressureLikelihood = likelihood(networkMap2.getNodePosition(linkId), pressureFilterState);
        // The likelihood replaces the particle's value rather than being multiplied into an
        // earlier weight.
        doubleValueHolder.setValue(pressureLikelihood);
    }

    public PressureLikelihoodUpdater(NavigationNetwork networkMap2, DoubleEvaluator doubleEvaluator) {
        Preconditions.checkNotNullParameter(networkMap2, "networkMap");
        Preconditions.checkNotNullParameter(doubleEvaluator, "linkLikelihood");
        this.networkMap = networkMap2;
        this.linkLikelihood = doubleEvaluator;
    }
}
