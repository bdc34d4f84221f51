/*
 * Holds a population of DoubleValueHolder particles and forwards each motion, time, step and
 * pressure event to every particle in turn, through one of three injected collaborators. The
 * GeometryListener handles movement, time and sample updates, the Stepper handles step events and
 * the PressureObserver handles pressure filter states. The particle list itself lives in
 * AbstractParticleSet. This class supplies per-particle copying, fixed bounds and the fan-out
 * loops, so each event reaches the particles in the order getParticles() yields them.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Particle set whose particles are {@link DoubleValueHolder} instances.
 */
public final class BasicParticleSet extends AbstractParticleSet<DoubleValueHolder> {
    private final GeometryListener particleSimulator;
    private final Stepper stepUpdater;
    private final PressureObserver pressureUpdater;


    /**
     * Set of particles
     *
     * @param particleSimulator      Moves and propagates the individual particles.
     * @param stepUpdater              Applies detected steps to the individual particles.
     * @param pressureUpdater          Applies the pressure filter state to the individual particles.
     */
    public BasicParticleSet(List<? extends DoubleValueHolder> particles, Parameters configurationParameters, GeometryListener particleSimulator, Stepper stepUpdater, PressureObserver pressureUpdater) {

        // The cast lets the wildcard list be passed to CollectionUtils.toMutableList, and its
        // result becomes the base class's particle list. The configuration parameters go to the
        // base class as well.
        super(CollectionUtils.toMutableList((Collection<? extends DoubleValueHolder>) particles), configurationParameters);
        this.particleSimulator = particleSimulator;
        this.stepUpdater = stepUpdater;
        this.pressureUpdater = pressureUpdater;
    }

    @Override
    protected DoubleValueHolder copyParticle(DoubleValueHolder oldParticle) {
        return oldParticle.copy();
    }

    @Override
    public HeadingBiasBounds getBounds() {
        // Bounds are fixed at zero and zero, whatever the particles hold.
        return new HeadingBiasBounds(0.0, 0.0);
    }


    @Override
    public void addVerticalDistance(double dx, double dy) {
        for (DoubleValueHolder dv : getParticles())
            particleSimulator.onPoint(dv, dx, dy);
    }

    @Override
    public void updatePosition(double dx, double dy, Step step, boolean z) {
        for (DoubleValueHolder dv : getParticles())
            particleSimulator.onPointDetailed(dv, dx, dy, step, z);
    }

    @Override
    public void onTimeDiff(TimeDiff timeDelta) {
        // Zero or negative durations return before any particle is touched, so the simulator only
        // sees forward time steps.
        if (timeDelta.getDuration() <= 0L) return;
        for (DoubleValueHolder dv : getParticles())
            particleSimulator.onRegion(dv, timeDelta);
    }

    @Override
    public void onStep(Step stepLength) {
        for (DoubleValueHolder annoyingHolder : getParticles()) {
            stepUpdater.update(annoyingHolder, stepLength);
        }
    }

    @Override
    public void applyStep(Step step, double headingChange, boolean updateStatistics) {
        for (DoubleValueHolder dv : getParticles())
            particleSimulator.onSample(dv, step, headingChange, updateStatistics);
    }

    @Override
    public void copyFrom(ParticleSetApi other) {
        if (other == null) return;
        // A null source is ignored. The new ArrayList gives this set its own list, but its entries
        // are the objects returned by other.getParticles(); copyParticle is not applied to them.
        setParticles(new ArrayList<DoubleValueHolder>(other.getParticles()));
    }

    @Override
    public void onPressureFilterState(PressureFilterState pressureState) {
        for (DoubleValueHolder particle : getParticles()) {
            pressureUpdater.onEvent(particle, pressureState);
        }
    }
}
