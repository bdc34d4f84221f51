/*
 * Sets each particle's value to a likelihood weight for one step, based on the link the particle
 * is on. A link that crosses floors gets zero weight when floor changes are not allowed. Elevator
 * links use a fixed angle. Other links weight the heading difference between the step and the
 * link, optionally scaled by a factor that grows with the link value for the particle's position.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Computes the weights for the particles according to the likelihood that they are generating this step.
 * 
 */
public final class PathLossModel implements Stepper {

    private final NavigationNetwork networkMap;
    private final Parameters parameters;

    public PathLossModel(NavigationNetwork networkMap, Parameters para) {
        Preconditions.checkNotNull(networkMap, "networkMap");
        Preconditions.checkNotNull(para, "para");
        this.networkMap = networkMap;
        this.parameters = para;
    }

    @Override
    public void update(DoubleValueHolder particle, Step step) {
        Preconditions.checkNotNull(particle, "particle");
        Preconditions.checkNotNull(step, "step");

        double weight;

        WeightedStep edge = WeightMath.weightStep(step, networkMap, particle);
        // The heading taken from weightStep is the step direction that is compared with the link
        // heading below.
        double stepWeight = edge.getHeading();

        NetworkPosition p = particle.getPosition();
        LinkId linkId = p.getLinkId();
        Preconditions.checkExpressionNotNull(linkId, "p.linkId");
        Link l = networkMap.getNodePosition(linkId);
        // check for transit over floors and transportType different from floor

        if (l.crossesFloors && !parameters.allowsFloorChange()) {
            weight = 0;
        } else {

            if (l.getType() == TransportType.ELEVATOR) {
                // Elevators use a constant angle, so their weight does not depend on the step
                // direction.
                final double elevatorAngle = 141.3716694115407 / 180;
                final double angle = elevatorAngle;
                weight = WeightMath.gaussianWeightOf(angle, parameters);
            } else { // no elevator
                final double diff = stepWeight - l.getHeading();
                // The difference goes through MathUtils.wrappedAbsolute with Math.PI before
                // weighting.
                final double angle = MathUtils.wrappedAbsolute(diff, Math.PI);
                weight = WeightMath.gaussianWeightOf(angle, parameters);

                // apply offset correction on the direction weighting
                Double offset = networkMap.getLinkValue(p, parameters.getScale());
                if (offset != null) {
                    double minWeight = parameters.getMinWeight();
                    double scale = parameters.getScale();

                    // f simplifies to minWeight + (1 - minWeight) * offset / scale. For example,
                    // minWeight 0.2, scale 2 and offset 1 give 0.6. An offset of 0 gives
                    // minWeight, and an offset equal to scale gives 1.
                    double f = minWeight + (1 - minWeight) * (1 - (scale - offset) / scale);
                    weight = weight * f;
                }
            }
        }
        // Overwrites any earlier value rather than multiplying into it.
        particle.setValue(weight);

    }

}
