/*
 * Supplies the particle-specific steps of a ParticleSetFactory. It builds one particle of the type
 * chosen by the configured radio residual method and copies particles through their own copy. It
 * packs a list of particles into a BasicParticleSet that shares this factory's settings, geometry
 * listener, stepper and pressure observer.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class BasicParticleSetFactory extends ParticleSetFactory<DoubleValueHolder> {
    private final Parameters settings;
    private final GeometryListener simulator;
    private final Stepper stepUpdater;
    private final PressureObserver pressureUpdater;

    @Override
    protected DoubleValueHolder replicate(DoubleValueHolder particle) {
        Preconditions.checkNotNullParameter(particle, "particle");
        return particle.copy();
    }

    @Override
    protected DoubleValueHolder createParticle(NetworkPosition netPos, double d, DoubleProvider headingBiasPdf) {
        Preconditions.checkNotNullParameter(netPos, "netPos");
        Preconditions.checkNotNullParameter(headingBiasPdf, "headingBiasPdf");
        // The method is read from settings on every call, so each new particle follows the setting
        // in force when it is created.
        RadioResidualMethod radioMethod = settings.getRadioResidualMethod();
        switch (radioMethod) {
            case RAO_BLACKWELLIZED_LINE:
                // The line variant starts with a zero planar vector and a matrix created from 10.0
                // and 100.0.
                return new ParticleWithBiasLine(netPos, d, new PlanarVector(0.0d, 0.0d), Matrix2.Companion.create(new double[]{10.0d, 100.0d}));
            case RAO_BLACKWELLIZED_RELATIVE:
                // The two relative variants differ only in the last argument: 100.0 here and 1.0
                // in the next case.
                return new Particle(netPos, d, 0.0d, 100.0d);
            case INDIVIDUAL_RECURSIVE_RELATIVE:
                return new Particle(netPos, d, 0.0d, 1.0d);
            default:
                // Any other method gets a plain WeightedParticle built from only the position and
                // the value.
                return new WeightedParticle(netPos, d);
        }
    }

    @Override
    protected ParticleSetApi combine(List<? extends DoubleValueHolder> list) {
        Preconditions.checkNotNullParameter(list, "particles");
        return new BasicParticleSet(list, settings, simulator, stepUpdater, pressureUpdater);
    }

    public BasicParticleSetFactory(Parameters settings, GeometryListener simulator, Stepper stepUpdater, PressureObserver pressureUpdater) {
        // The superclass receives the arguments before they are null-checked here.
        super(settings, simulator, stepUpdater, pressureUpdater);
        Preconditions.checkNotNullParameter(settings, "settings");
        Preconditions.checkNotNullParameter(simulator, "simulator");
        Preconditions.checkNotNullParameter(stepUpdater, "stepUpdater");
        Preconditions.checkNotNullParameter(pressureUpdater, "pressureUpdater");
        this.settings = settings;
        this.simulator = simulator;
        this.stepUpdater = stepUpdater;
        this.pressureUpdater = pressureUpdater;
    }
}
