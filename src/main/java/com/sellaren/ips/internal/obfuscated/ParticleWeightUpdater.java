package com.sellaren.ips.internal.obfuscated;

/**
 * Update weights of particles according to the path map model. Based on whether the particle lies on its link and
 * on the angle between the step heading and the heading of the link, the particle is weighted.
 */
public final class ParticleWeightUpdater implements Stepper
{
    private final NavigationNetwork networkMap;
    private final Parameters parameters;

    public ParticleWeightUpdater(NavigationNetwork networkMap, Parameters para)
    {
        Checks.checkParameterNotNull(networkMap, "networkMap");
        Checks.checkParameterNotNull(para, "para");
        this.networkMap = networkMap;
        this.parameters = para;
    }

    /**
     * The cases are checked in order. A particle within the on-link threshold gets 1e-12 even on a
     * floor-crossing link. Only the third case depends on the step heading.
     */
    @Override
    public void update(DoubleValueHolder particle, Step step)
    {
        Checks.checkParameterNotNull(particle, "particle");
        Checks.checkParameterNotNull(step, "step");
        NetworkPosition position = particle.getPosition();
        Link link = networkMap.getNodePosition(position.getLinkId());
        double weightForPosition;
        if (networkMap.isPositionOnLink(position, parameters.getOnLinkThreshold()))
            weightForPosition = 1e-12;
        else if (link.crossesFloors && !parameters.isFloorChangeAllowed())
            weightForPosition = 0.0;
        else
        {
            double headingDifference =
                    MathUtils.wrappedAbsolute(WeightMath.weightStep(step, networkMap, particle).getHeading() - link.getHeading(), Math.PI);
            weightForPosition = WeightMath.gaussianWeightOf(headingDifference, parameters);
        }
        // The new weight replaces the particle's previous value; it is not multiplied into it.
        particle.setValue(weightForPosition);
    }
}
