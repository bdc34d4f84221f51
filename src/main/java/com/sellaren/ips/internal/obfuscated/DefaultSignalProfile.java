package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * The reinit prior as a profile over positions: a global reinit weights each candidate position by
 * how near it lies to the last known location (a Gaussian of the planar distance, on the same floor),
 * and draws the heading bias around the last heading error. The prior counts only while the
 * useReinitPrior setting is on and the prior is at most reinitPriorTimeThreshold seconds old;
 * otherwise every position weighs 1 and the heading bias is uniform.
 */
public final class DefaultSignalProfile implements SignalProfile {
    private final ReinitPrior reinitPrior;
    private final NetworkLayer networkLayer;
    private final Parameters settings;

    public DefaultSignalProfile(ReinitPrior reinitPrior, NetworkLayer networkLayer, Parameters settings) {
        Preconditions.checkNotNullParameter(networkLayer, "coordinateConverter");
        Preconditions.checkNotNullParameter(settings, "settings");
        this.reinitPrior = reinitPrior;
        this.networkLayer = networkLayer;
        this.settings = settings;
    }

    /** timeInSec1970 is the scan's wall-clock time in seconds. */
    private boolean isPriorValid(double timeInSec1970) {
        return reinitPrior != null && settings.isReinitHeadingEnabled()
                && timeInSec1970 - reinitPrior.getLocationTimeInSec1970() <= settings.getPriorTimeThreshold();
    }

    @Override
    public double[] sampleProfile(double timeInSec1970, List<? extends NetworkPosition> positions) {
        Preconditions.checkNotNullParameter(positions, "positions");
        double[] weights = MathUtils.ones(positions.size());
        if (!isPriorValid(timeInSec1970)) {
            return weights;
        }
        LocationEstimate estimate = reinitPrior.getLocationEstimate();
        XyfMetricPoint prior = networkLayer.toMetricPoint(estimate.getLocation());
        double stdDev = Math.max(settings.getPriorLocationMinStdDev(), settings.getPriorLocationUncertaintyFactor() * estimate.getUncertaintyRadius());
        for (int i = 0; i < weights.length; i++) {
            double distance = prior.distanceIfSameFloor(networkLayer.getPointOnLink(positions.get(i)).toXyfPoint());
            weights[i] = Math.max(settings.getPriorLocationMinLikelihood(), Math.exp(-0.5 * distance * distance / (stdDev * stdDev)));
        }
        return weights;
    }

    @Override
    public DoubleProvider profileAt(double timeInSec1970) {
        final NavFilterHeadingEstimate heading = reinitPrior == null ? null : reinitPrior.getNavFilterHeadingEstimate();
        if (heading == null || !isPriorValid(timeInSec1970)) {
            return new RandomAngleProvider();
        }
        final double stdDev = settings.getPriorHeadingUncertaintyFactor() * heading.getHeadingStdDevInRad();
        return new DoubleProvider() {
            @Override
            public double get() {
                return RandomUtil.gaussian(heading.getHeadingErrorInRad(), stdDev);
            }
        };
    }
}
