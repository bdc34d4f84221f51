package com.sellaren.ips.internal.obfuscated;

/**
 * The step updater of HEADING_AND_DISTANCE_DEPENDENT_UPDATE (and of unlisted modes). Written from
 * its neighbours (ParticleWeightUpdater, ParticleWeighter), the plainest form of its name: a particle
 * is weighted by how well the step heading agrees with its link's heading, times how well the step
 * distance agrees with the link, i.e. by the part of the step that leaves the link (step length
 * times the sine of the heading difference, in metres), both through the same gaussian weight.
 * Floor-crossing links get weight zero unless floor changes are allowed.
 */
public final class HeadingAndDistanceUpdater implements Stepper {
    private final NavigationNetwork networkMap;
    private final Parameters parameters;

    public HeadingAndDistanceUpdater(NavigationNetwork networkMap, Parameters para) {
        Checks.checkParameterNotNull(networkMap, "networkMap");
        Checks.checkParameterNotNull(para, "para");
        this.networkMap = networkMap;
        this.parameters = para;
    }

    @Override
    public void update(DoubleValueHolder particle, Step step) {
        Checks.checkParameterNotNull(particle, "particle");
        Checks.checkParameterNotNull(step, "step");
        Link link = networkMap.getNodePosition(particle.getPosition().getLinkId());
        double weight;
        if (link.crossesFloors && !parameters.isFloorChangeAllowed()) {
            weight = 0.0;
        } else {
            WeightedStep mapStep = WeightMath.weightStep(step, networkMap, particle);
            double headingDifference = MathUtils.wrappedAbsolute(mapStep.getHeading() - link.getHeading(), Math.PI);
            double offLinkDistance = mapStep.getLength() * Math.abs(Math.sin(headingDifference));
            weight = WeightMath.gaussianWeightOf(headingDifference, parameters) * WeightMath.gaussianWeightOf(offLinkDistance, parameters);
        }
        particle.setValue(weight);
    }
}
