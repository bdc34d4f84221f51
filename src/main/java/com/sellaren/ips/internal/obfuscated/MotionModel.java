/*
 * Applies random motion noise to a particle's scalar distance along its link. Each estimate
 * variant picks a length and multiplies it by the hypotenuse of the orientation and a heading. It
 * adds that product to the distance and returns the heading used. The update and reset methods
 * shift the distance by noise or by a height-based amount, and every noise term is Gaussian with a
 * standard deviation that grows with the square root of elapsed time.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MotionModel implements SignalModel {

    @Override
    public double estimate(PositionHolder p, double orientation, TransportType linkType, TimeDiff timeDiff) {
        Preconditions.checkNotNull(p, "p");
        Preconditions.checkNotNull(linkType, "linkType");
        Preconditions.checkNotNull(timeDiff, "timeDiff");
        double linearNoise;
        // Level-change links use time-scaled linear noise only. Other links add the speed offset
        // to speed noise scaled by sqrt(3t), so t = 3 gives the offset plus 3 times the noise.
        if (linkType.isLevelChange()) {
            linearNoise = sampleNoiseLinear(timeDiff.getValue());
        } else {
            linearNoise = parameters.getSpeedOffset() + Math.sqrt(timeDiff.getValue() * 3) * sampleNoiseX();
        }
        // The heading is drawn uniformly from [0, 2π) and is not taken from the input orientation.
        double theta = sampleHeading();
        applyMotion(p, orientation, linearNoise, theta);
        return theta;
    }

    @Override
    public void reset(PositionHolder p, double position) {
        Preconditions.checkNotNull(p, "p");
        shiftPosition(p, sampleNoiseLinear(position));
    }

    @Override
    public double estimate(PositionHolder p, WeightedStep step, double orientation) {
        Preconditions.checkNotNull(p, "p");
        Preconditions.checkNotNull(step, "step");
        double v = 2.0 * (step.getLength() + sampleNoiseX());
        double noisyHeading = sampleHeading();
        applyMotion(p, orientation, v, noisyHeading);
        return noisyHeading;
    }

    @Override
    public void reset(PositionHolder p, double position, double floor, Link link) {
        Preconditions.checkNotNull(p, "p");
        Preconditions.checkNotNull(link, "link");
        // The height-based shift runs first, then noise is added with floor used as the time span.
        update(p, position, floor, link);
        reset(p, floor);
    }

    @Override
    public double estimate(PositionHolder p, WeightedStep step, double orientation, double timeDiff) {
        Preconditions.checkNotNull(p, "p");
        Preconditions.checkNotNull(step, "step");
        double v = step.getLength() + sampleNoiseX() + sampleNoiseTurn(timeDiff);
        // Unlike the other variants, the heading starts from the step's own heading and only gets
        // time-scaled noise.
        double theta = step.getHeading() + sampleNoiseStep(timeDiff);
        applyMotion(p, orientation, v, theta);
        return theta;
    }

    @Override
    public void update(PositionHolder p, double floor) {
        Preconditions.checkNotNull(p, "p");
        shiftPosition(p, sampleNoiseTurn(floor));
    }

    @Override
    public void update(PositionHolder p, double position, double floor, Link link) {
        double dF;
        Preconditions.checkNotNull(p, "p");
        double weight;
        Preconditions.checkNotNull(link, "link");
        if (!link.getType().isLevelChange()) {
            DebugLog log = DebugLog.INSTANCE;
            log.log("MotionModelDev: Should not be used on non-floorchanging links!");
            return;
        }
        double dL = link.getLength();
        // Near-zero link lengths give no shift rather than a division by almost zero.
        if (Math.abs(dL) > 1.0E-9d) {
            dF = link.getHeightDifference();
            // dF is the signed height difference of the link; for example, dF 1, |dL| 4 and
            // position 2 give a shift of 0.5. Links carry no weight of their own.
            weight = (dF / Math.abs(dL)) * position;
        } else {
            weight = 0.0d;
        }
        shiftPosition(p, weight);
    }

    private final double sampleNoiseX() {
        return RandomUtil.gaussian(0.0d, this.parameters.getSpeedStdDev());
    }

    private final double sampleHeading() {
        return RandomUtil.nextDouble() * (2.0d * Math.PI);
    }

    /**
     * With a factor of 0.5 and a timeDiff of 4, the standard deviation is 1.0.
     */
    private final double sampleNoiseLinear(double timeDiff) {
        return RandomUtil.gaussian(0.0d, this.parameters.getLinearNoiseFactor() * Math.sqrt(timeDiff));
    }

    private final double sampleNoiseStep(double timeDiff) {
        return RandomUtil.gaussian(0.0d, this.parameters.getStepNoiseFactor() * Math.sqrt(timeDiff));
    }

    private final double sampleNoiseTurn(double timeDiff) {
        return RandomUtil.gaussian(0.0d, this.parameters.getTurnNoiseFactor() * Math.sqrt(timeDiff));
    }

    /**
     * For orientation 3, heading 4 and distance 0.2, hypot gives 5 and the distance grows by 1.0.
     */
    private final void applyMotion(PositionHolder p, double orientation, double linearDist, double noisyHeading) {
        shiftPosition(p, Math.hypot(orientation, noisyHeading) * linearDist);
    }

    /**
     * Adds the adjustment in place to the current distance of the holder's position.
     */
    private final void shiftPosition(PositionHolder holder, double adjustment) {
        double current = holder.getPosition().getDistance();
        holder.getPosition().setDistance(current + adjustment);
    }

    public MotionModel(Parameters parameters) {
        Preconditions.checkNotNull(parameters, "para");
        this.parameters = parameters;
    }

    private final Parameters parameters;
}
