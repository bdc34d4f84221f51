package com.sellaren.ips.internal.obfuscated;

/**
 * Moves position holders along the links of the {@link NavigationNetwork} and
 * updates their weights through the {@link #makeNetPosFeasible} updater.
 * <p>
 * On stairs, escalators and elevators the position holders are moved along
 * the link; elsewhere the {@link #motionModel} estimates the movement.
 * </p>
 */
public final class NetworkMotionModel implements
        GeometryListener
{

    private final NavigationNetwork networkMap;

    private final Parameters params;

    private final SignalModel motionModel;

    /**
     * Weights of positions change only through this updater: added when moving along a special
     * link, and removed by the motion estimate elsewhere.
     */
    private final ProbabilityUpdater makeNetPosFeasible;

    /**
     * Resets the motion model for the position holder and sets the flags of
     * its link.
     */
    private final void movePedestrianOnSpecialLink(
            PositionHolder position, double timeStampStart)
    {
        // Resets instead of updating, so on special links the motion model restarts from
        // timeStampStart.
        this.motionModel.reset(position, timeStampStart);
        // Every movement path ends by flagging the position's link with the configured flag value.
        this.networkMap.setLinkFlags(position.getPosition(), true,
                this.params.getLinkFlagValue());
    }

    /**
     * Gets the type of the link at the current network position of the given
     * position holder.
     *
     * @param p higher-level-object holding the NetworkPosition
     * @return the link type at the current location
     */
    protected final TransportType getLinkType(PositionHolder p)
    {
        Preconditions.checkNotNullParameter(p, "p");

        return this.networkMap.forSource(p.getPosition());
    }

    /**
     * Updates the motion model for the position holder and sets the flags of
     * its link.
     *
     * @param position        position holder to move
     * @param timeStampStart  start of the movement
     */
    private final void movePedestrianOnFlatLink(PositionHolder position, double timeStampStart)
    {
        this.motionModel.update(position, timeStampStart);
        this.networkMap.setLinkFlags(position.getPosition(), true,
                this.params.getLinkFlagValue());
    }

    /**
     * Moves the position holder along its link and updates its weight.
     *
     * @param p                    position holder to move
     * @param timeStampStart       start of the movement
     * @param timeStampEnd         end of the movement
     */
    protected final void moveAlongLink(PositionHolder p,
                                       double timeStampStart, double timeStampEnd)
    {
        Preconditions.checkNotNullParameter(p, "p");

        LinkId linkId = p.getPosition().getLinkId();
        // A position without a link id cannot be resolved to a link, so it must have one before
        // the map lookup.
        Preconditions.checkNotNullExpressionValue(linkId, "p.netPosition.linkId");
        Link link = this.networkMap.getNodePosition(linkId);

        this.motionModel.update(p, timeStampStart, timeStampEnd, link);

        // The weight added is the ratio of the two time stamps, e.g. start 2.0 and end 4.0 give
        // 0.5. An end of zero makes it infinite or NaN.
        this.makeNetPosFeasible.addWeight(p.getPosition(), timeStampStart
                / timeStampEnd);
        // The reset at timeStampEnd comes after the update, so the next movement starts where this
        // one ended.
        this.motionModel.reset(p, timeStampEnd);
        this.networkMap.setLinkFlags(p.getPosition(), true, this.params
                .getLinkFlagValue());
    }

    @Override
    public void onPoint(PositionHolder p, double x, double y)
    {
        Preconditions.checkNotNullParameter(p, "p");

        TransportType type = getLinkType(p);

        if (type != null)
        {
            // Stairs, escalators and elevators move along the link. Any other type, or no type at
            // all, falls through to the flat-link path.
            switch (type)
            {
                case STAIRS:
                case ESCALATOR:
                case ELEVATOR:
                    moveAlongLink(p, y, x);
                    return;
                default:
                    // nothing to do
            }
        }

        // ordinary link
        movePedestrianOnFlatLink(p, x);
    }

    protected final boolean isOnElevator(PositionHolder p)
    {
        Preconditions.checkNotNullParameter(p, "p");

        LinkId linkId = p.getPosition().getLinkId();
        Preconditions.checkNotNullExpressionValue(linkId, "p.netPosition.linkId");
        Link link = this.networkMap.getNodePosition(linkId);

        // Only ELEVATOR counts here. Stairs and escalators take the regular paths in onRegion and
        // onSample.
        return link.getType() == TransportType.ELEVATOR;
    }

    /**
     * Moves along stairs, escalators and elevators, otherwise handles the
     * step like {@link #onSample}.
     */
    @Override
    public void onPointDetailed(PositionHolder p, double timeStampStart,
                                double timeStampEnd, Step step, boolean stepProcessedInThisBatch)
    {
        Preconditions.checkNotNullParameter(p, "p");
        Preconditions.checkNotNullParameter(step, "step");

        TransportType type = getLinkType(p);

        if (type != null)
        {
            switch (type)
            {
                case STAIRS:
                case ESCALATOR:
                case ELEVATOR:
                    moveAlongLink(p, timeStampEnd, timeStampStart);
                    return;
                default:
                    // nothing to do
            }
        }

        onSample(p, step, timeStampStart, stepProcessedInThisBatch);
    }

    @Override
    public void onRegion(PositionHolder p, TimeDiff timeDiff)
    {
        Preconditions.checkNotNullParameter(p, "p");
        Preconditions.checkNotNullParameter(timeDiff, "timeDiff");

        if (isOnElevator(p))
        {
            // On an elevator, the model is reset with the interval's duration passed as the start
            // time stamp, and no weight is removed.
            movePedestrianOnSpecialLink(p, timeDiff.getDuration());
        }
        else
        {
            LinkId linkId = p.getPosition().getLinkId();

            Preconditions.checkNotNullExpressionValue(linkId, "linkId");
            // The link's flow and transport type feed the motion estimate, and its result is
            // removed from the position's weight.
            double flow = this.networkMap.getNodeWeight(linkId);

            final TransportType linkType = this.networkMap
                    .getNodePosition(linkId).getType();

            Preconditions.checkNotNullExpressionValue(linkType, "linkType");
            final double prediction = this.motionModel.estimate(p, flow,
                    linkType, timeDiff);

            this.makeNetPosFeasible.removeWeight(p.getPosition(),
                    prediction);
        }
    }

    /**
     * Updates the position holder with the given step.
     */
    @Override
    public void onSample(PositionHolder p, Step step, double timeStampStart,
                         boolean stepProcessedInThisBatch)
    {
        Preconditions.checkNotNullParameter(p, "p");
        Preconditions.checkNotNullParameter(step, "step");

        if (isOnElevator(p))
        {
            // On an elevator the step is not applied. The model is updated with a fixed start of
            // 1.0 and the link is flagged.
            movePedestrianOnFlatLink(p, 1.0);
        }
        else
        {
            final double linkLength = this.networkMap.getLinkLength(p
                    .getPosition());

            final WeightedStep weightedStep = WeightMath.weightStep(step,
                    this.networkMap, p);
            final double timeScaleUpdate;
            // Steps already processed in this batch are estimated without the start time stamp;
            // all others pass it.
            if (stepProcessedInThisBatch)
            {
                timeScaleUpdate = this.motionModel.estimate(p,
                        weightedStep, linkLength);
            }
            else
            {
                timeScaleUpdate = this.motionModel.estimate(p,
                        weightedStep, linkLength, timeStampStart);
            }

            this.makeNetPosFeasible.removeWeight(p.getPosition(),
                    timeScaleUpdate);
        }
    }

    /**
     * @param networkMap          map whose links the position holders move on
     * @param para                parameters
     * @param motionModel         see {@link #motionModel}
     * @param makeNetPosFeasible  see {@link #makeNetPosFeasible}
     */
    public NetworkMotionModel(NavigationNetwork networkMap, Parameters para,
                              SignalModel motionModel, ProbabilityUpdater makeNetPosFeasible)
    {
        Preconditions.checkNotNullParameter(networkMap, "networkMap");
        Preconditions.checkNotNullParameter(para, "para");
        Preconditions.checkNotNullParameter(motionModel, "motionModel");
        Preconditions.checkNotNullParameter(makeNetPosFeasible, "makeNetPosFeasible");

        this.networkMap = networkMap;

        this.params = para;

        this.motionModel = motionModel;

        this.makeNetPosFeasible = makeNetPosFeasible;
    }
}
