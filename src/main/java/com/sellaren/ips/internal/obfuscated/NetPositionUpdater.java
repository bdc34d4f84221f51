/*
 * Moves particle positions along the navigation network in response to point, sample and region
 * events. Each event first picks a path by the link's transport type. On stairs, escalators and
 * elevators the motion model is reset and the link's flags are set. On other links the motion
 * model estimates a distance, which is handed with the position to the feasibility updater. The
 * network, parameters, motion model and updater are fixed at construction and shared by all
 * events.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Advances the network position of a particle along its link,
 * using the motion model for the distance covered.
 */
public final class NetPositionUpdater implements GeometryListener {
    private final NavigationNetwork networkMap;
    private final Parameters para;
    private final SignalModel motionModel;
    private final ProbabilityUpdater makeNetPosFeasible;

    /**
     * Creates an updater that advances particles on the given network.
     *
     * @param networkMap the network on which the particles' net positions are updated
     */
    public NetPositionUpdater(NavigationNetwork networkMap, Parameters para,
                              SignalModel motionModel,
                              ProbabilityUpdater makeNetPosFeasible) {
        Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
        Preconditions.checkParameterIsNotNull(para, "para");
        Preconditions.checkParameterIsNotNull(motionModel, "motionModel");
        Preconditions.checkParameterIsNotNull(makeNetPosFeasible, "makeNetPosFeasible");
        this.networkMap = networkMap;
        this.para = para;
        this.motionModel = motionModel;
        this.makeNetPosFeasible = makeNetPosFeasible;
    }

    @Override
    public void onPoint(PositionHolder p, double dt, double xyfDt) {
        Preconditions.checkParameterIsNotNull(p, "p");
        TransportType lt = this.getLinkType(p);

        // Vertical link types take the vertical path with xyfDt as the height change. Any other
        // type becomes a nanosecond TimeDiff and is handled as a region event, for example a dt of
        // 0.25 s becomes 250,000,000 ns; the cast drops fractions below a nanosecond.
        boolean rawOrder = lt == TransportType.STAIRS
                || lt == TransportType.ESCALATOR
                || lt == TransportType.ELEVATOR;
        if (rawOrder) {
            this.advanceVertically(p, xyfDt, dt);
        } else {
            TimeDiff toD = lt == TransportType.STANDARD || lt == TransportType.STANDARD_HIGHWAY ? new TimeDiff((long)(dt * 1.0E9D)) : new TimeDiff((long)(dt * 1.0E9D));
            this.onRegion(p, toD);
        }
    }

    protected final void advanceVertically(PositionHolder p, double dZ, double dt) {
        Preconditions.checkParameterIsNotNull(p, "p");
        // The link for the position's link id is looked up so that the motion model is reset
        // against it.
        Link posFromNetModel = this.networkMap.getNodePosition(p.getPosition().getLinkId());
        this.motionModel.reset(p, dZ, dt, posFromNetModel);
        // Dropping is always marked possible after a vertical move; the hyper flag comes from the
        // parameters.
        this.networkMap.setLinkFlags(p.getPosition(), true, this.para.isHyper());
    }

    @Override
    public void onSample(PositionHolder p, Step s, double dt, boolean headingChanged) {
        Preconditions.checkParameterIsNotNull(p, "p");
        Preconditions.checkParameterIsNotNull(s, "step");
        // On an elevator the motion model is updated with a fixed 1.0 rather than dt, and no
        // distance is applied.
        if (this.isOnElevator(p)) {
            this.advanceOnLink(p, 1.0D);
        } else {
            double linkWeight = this.networkMap.getNodeWeight(p.getPosition().getLinkId());
            WeightedStep ds = WeightMath.weightStep(s, this.networkMap, p);
            // When the heading did not change, the estimate also takes dt; after a change it uses
            // only the weighted step and the link weight.
            double distance = !headingChanged ? this.motionModel.estimate(p, ds, linkWeight, dt)
                    : this.motionModel.estimate(p, ds, linkWeight);
            this.applyDistance(p, distance);
        }
    }

    protected final boolean isOnElevator(PositionHolder p) {
        Preconditions.checkParameterIsNotNull(p, "p");
        // Decides from the stored link's type, whereas getLinkType asks the network through
        // forSource.
        return this.networkMap.getNodePosition(p.getPosition().getLinkId()).getType() == TransportType.ELEVATOR;
    }

    @Override
    public void onRegion(PositionHolder p, TimeDiff timeDiff) {
        Preconditions.checkParameterIsNotNull(p, "p");
        Preconditions.checkParameterIsNotNull(timeDiff, "timeDiff");
        // Elevator links are reset with the elapsed seconds; other links get a distance estimated
        // from the link weight, the link type and the elapsed time.
        if (this.isOnElevator(p)) {
            this.advanceOnElevator(p, timeDiff.toSeconds());
        } else {
            double linkWeight = this.networkMap.getNodeWeight(p.getPosition().getLinkId());
            TransportType lt = this.networkMap.getNodePosition(p.getPosition().getLinkId()).getType();
            double distance = this.motionModel.estimate(p, linkWeight, lt, timeDiff);
            this.applyDistance(p, distance);
        }
    }

    @Override
    public void onPointDetailed(PositionHolder p, double dt, double dDist, Step s, boolean isHeadingShort) {
        Preconditions.checkParameterIsNotNull(p, "p");
        Preconditions.checkParameterIsNotNull(s, "step");
        TransportType lt = this.getLinkType(p);

        // Same vertical test as onPoint, but the height change is dDist, and non-vertical links go
        // through onSample with isHeadingShort passed as headingChanged.
        boolean rawOrder = lt == TransportType.STAIRS || lt == TransportType.ESCALATOR || lt == TransportType.ELEVATOR;
        if (rawOrder) {
            this.advanceVertically(p, dDist, dt);
        } else {
            this.onSample(p, s, dt, isHeadingShort);
        }
    }

    protected final TransportType getLinkType(PositionHolder p) {
        Preconditions.checkParameterIsNotNull(p, "p");
        return this.networkMap.forSource(p.getPosition());
    }

    private void advanceOnElevator(PositionHolder p, double dt) {
        this.motionModel.reset(p, dt);
        this.networkMap.setLinkFlags(p.getPosition(), true, this.para.isHyper());
    }

    private void advanceOnLink(PositionHolder p, double dt) {
        this.motionModel.update(p, dt);
        this.networkMap.setLinkFlags(p.getPosition(), true, this.para.isHyper());
    }

    protected final void applyDistance(PositionHolder p, double distance) {
        Preconditions.checkParameterIsNotNull(p, "p");
        // Every non-vertical, non-elevator move ends here, passing the position and estimated
        // distance to removeWeight of the updater given at construction.
        this.makeNetPosFeasible.removeWeight(p.getPosition(), distance);
    }
}
