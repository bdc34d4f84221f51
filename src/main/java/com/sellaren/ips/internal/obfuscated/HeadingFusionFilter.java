/*
 * Chooses between the nav filter heading and the motion sensor heading and publishes the resulting
 * estimate to its listeners. The nav filter becomes the source only while availability is
 * AVAILABLE and its standard deviation is below settings.getTimeInterval(). It falls back to the
 * motion sensor when availability is lost or its deviation exceeds settings.getSpeed2(). Every
 * source switch leaves the counter at zero except the switch to the nav filter on a zero
 * deviation. When the counter is zero, the next updates blend from the old heading into the new
 * source over getSampleCount() samples, so the published heading does not jump.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Class that decides about the current source of the heading. The possible sources of the heading are navfilter and motion
 * sensor (forklift carrier).
 *
 * @param settings settings to be used by this filter
 */
public final class HeadingFusionFilter implements HeadingSwitcher {

    public static final Companion COMPANION = new Companion(null);

    /**
     * Used both as a constant and as the standard deviation reported for motion sensor headings,
     * marking them as highly uncertain.
     */
    private static final double PI = 3.141592653589793D;

    private double headingNedInRad;
    private double headingStdDevInRad;
    private HeadingSource headingSource;
    /**
     * Counts blended samples since the last switch; once it reaches settings.getSampleCount(), no
     * more offset is applied.
     */
    private int transitionCounter;
    /**
     * Wrapped difference between the old heading and the first heading from the new source,
     * captured when transitionCounter is zero.
     */
    private double transitionDiff;
    private final MotionSample settings;
    private final ListenerSet<HeadingEstimateListener> listeners;
    private AvailabilityState availability;

    /**
     * Get the current estimate of the motion sensor heading.
     * It is an object containing all values.
     */
    public HeadingSwitcherEstimate getEstimate() {
        return new HeadingSwitcherEstimate(this.headingNedInRad, this.headingStdDevInRad, this.headingSource, this.transitionCounter, this.transitionDiff);
    }

    /**
     * Add listener to the set of registered listeners.
     *
     * @param motionSensorHeadingListener The listener to the heading observable.
     */
    @Override
    public void addListener(final HeadingEstimateListener motionSensorHeadingListener) {
        Preconditions.checkNotNull(motionSensorHeadingListener, "motionSensorHeadingListener");
        this.listeners.subscribe(motionSensorHeadingListener);
    }

    private final void switchToNavFilter(final boolean resetCounter) {
        this.headingSource = HeadingSource.NAVFILTER;
        // Passing true sets the counter to the sample count, so no blending happens and the nav
        // filter heading is used straight away.
        this.transitionCounter = resetCounter ? this.settings.getSampleCount() : 0;
        Tracing.INSTANCE.getEventRecorder().recordEvent("NavFilter heading");
    }

    @Override
    public void onMotionHeading(final double headingNedInRad) {
        // Motion headings are ignored while the nav filter is the source.
        if (this.headingSource == HeadingSource.MOTION_SENSOR) {
            this.updateHeading(headingNedInRad, PI);
        }
    }

    /**
     * Convenience method that updates the heading and standard deviation estimate and publishes it to the listeners.
     *
     * @param headingNedInRad The new heading estimate to be used.
     * @param headingStdDevInRad The standard deviation of the new heading to be used.
     */
    private final void updateHeading(final double headingNedInRad, final double headingStdDevInRad) {
        // Records the jump only at the start of a transition, so later samples keep using the same
        // difference.
        if (this.transitionCounter == 0) {
            this.transitionDiff = MathUtils.wrapToPi(this.headingNedInRad - headingNedInRad);
        }

        double headingOffset = 0.0D;
        if (this.transitionCounter < this.settings.getSampleCount()) {
            // The offset shrinks linearly to zero. For example, with a sample count of 4 and a
            // difference of 0.4 rad, the four updates add 0.3, 0.2, 0.1 and 0.0.
            final double offsetScalar = this.transitionDiff * (1.0D - ((double) (this.transitionCounter + 1)) / this.settings.getSampleCount());
            headingOffset = offsetScalar;
            ++this.transitionCounter;
        }

        this.headingNedInRad = MathUtils.wrapToPi(headingNedInRad + headingOffset);

        this.headingStdDevInRad = headingStdDevInRad;

        class HeadingPublisher extends Lambda implements Transform {
            HeadingPublisher() {
                super(1);
            }

            public final void invoke(final HeadingEstimateListener it) {
                Preconditions.checkNotNull(it, "it");
                it.onEvent(HeadingFusionFilter.this.getEstimate());
            }

            @Override
            public Object invoke(Object p1) {
                invoke((HeadingEstimateListener) p1);
                return EmptyResult.INSTANCE;
            }
        }
        // Dispatch happens after every field is updated, so each listener's getEstimate call sees
        // the new heading, deviation and counter.
        this.listeners.dispatch(new HeadingPublisher());
    }

    @Override
    public void onAvailabilityChanged(final AvailabilityState availability) {
        Preconditions.checkNotNull(availability, "availability");
        this.availability = availability;

        // Losing availability while on the nav filter forces the motion sensor, with blending.
        if (this.headingSource == HeadingSource.NAVFILTER && this.availability != AvailabilityState.AVAILABLE) {
            this.switchToMotionSensor(false);
        }
    }

    @Override
    public void onNavFilterHeading(final NavFilterHeadingEstimate navFilterHeadingEstimate) {
        Preconditions.checkNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");

        // Nav filter estimates are dropped entirely until availability is AVAILABLE.
        if (this.availability != AvailabilityState.AVAILABLE) {
            return;
        }

        if (this.headingSource == HeadingSource.MOTION_SENSOR && navFilterHeadingEstimate.getHeadingStdDevInRad() < this.settings.getTimeInterval()) {
            // A deviation of exactly 0.0 switches with no blending; any other deviation below the
            // threshold switches with blending.
            this.switchToNavFilter(navFilterHeadingEstimate.getHeadingStdDevInRad() == 0.0D);
        } else if (this.headingSource == HeadingSource.NAVFILTER && navFilterHeadingEstimate.getHeadingStdDevInRad() > this.settings.getSpeed2()) {
            this.switchToMotionSensor(false);
        }

        // Checked after any switch above, so an estimate that just caused the switch to the nav
        // filter is applied at once.
        if (this.headingSource == HeadingSource.NAVFILTER) {
            this.updateHeading(navFilterHeadingEstimate.getHeadingNedInRad(), navFilterHeadingEstimate.getHeadingStdDevInRad());
        }
    }

    /**
     * Remove listener from the set of registered listeners.
     *
     * @param motionSensorHeadingListener The listener to the heading observable.
     */
    @Override
    public void removeListener(final HeadingEstimateListener motionSensorHeadingListener) {
        Preconditions.checkNotNull(motionSensorHeadingListener, "motionSensorHeadingListener");
        this.listeners.remove(motionSensorHeadingListener);
    }

    private final void switchToMotionSensor(final boolean resetCounter) {
        this.headingSource = HeadingSource.MOTION_SENSOR;
        this.transitionCounter = resetCounter ? this.settings.getSampleCount() : 0;
        Tracing.INSTANCE.getEventRecorder().recordEvent("Motion sensor heading");
    }

    /**
     * Starts on the motion sensor with the counter at the sample count, so no blending happens at
     * first, a deviation of PI, availability NOT_AVAILABLE and a heading of 0.0.
     */
    public HeadingFusionFilter(final MotionSample settings) {

        super();
        Preconditions.checkNotNull(settings, "settings");
        this.settings = settings;

        this.headingStdDevInRad = PI;
        this.headingSource = HeadingSource.MOTION_SENSOR;
        this.transitionCounter = settings.getSampleCount();
        this.listeners = new ListenerSet<>();
        this.availability = AvailabilityState.NOT_AVAILABLE;

    }

    public static final class Companion {

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

}
