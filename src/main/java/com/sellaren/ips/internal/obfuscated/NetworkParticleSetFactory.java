/*
 * Particle set factory for particles placed on a navigation network. It creates particles from a
 * network position, a weight and a heading bias, and copies them through replicate. combine turns
 * a particle list into a network particle set. That set shares this factory's settings, simulator,
 * step and pressure updaters and network map, and gets a new heading bias simulator.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class NetworkParticleSetFactory extends ParticleSetFactory<NetworkParticle> {
    private final NavigationNetwork networkMap;
    private final GeometryListener simulator2;
    private final Parameters settings2;
    private final PressureObserver pressureUpdater2;
    private final Stepper stepUpdater2;

    public NetworkParticleSetFactory(Parameters settings, GeometryListener simulator, Stepper stepUpdater, PressureObserver pressureUpdater, NavigationNetwork networkMap) {
        // Each argument is null-checked inside the super call, since no statement may come first.
        // Copies are kept in this class for combine.
        super(checkedParameter(settings, "settings"), checkedParameter(simulator, "simulator"), checkedParameter(stepUpdater, "stepUpdater"), checkedParameter(pressureUpdater, "pressureUpdater"));
        settings2 = settings;
        simulator2 = simulator;
        stepUpdater2 = stepUpdater;
        pressureUpdater2 = pressureUpdater;
        this.networkMap = checkedParameter(networkMap, "networkMap");
    }

    private static <T> T checkedParameter(T value, String name) {
        Preconditions.checkNotNullParameter(value, name);
        return value;
    }

    protected NetworkParticle copyParticle(NetworkParticle particle) {
        Preconditions.checkNotNullParameter(particle, "particle");
        return new NetworkParticle(particle);
    }

    @Override
    protected NetworkParticle createParticle(NetworkPosition netPos, double weight, DoubleProvider headingBiasPdf) {
        Preconditions.checkNotNullParameter(netPos, "netPos");
        Preconditions.checkNotNullParameter(headingBiasPdf, "headingBiasPdf");
        // headingBiasPdf.get() is called once per created particle, and its value becomes that
        // particle's heading bias.
        return new NetworkParticle(netPos, weight, headingBiasPdf.get());
    }

    @Override
    public NetworkParticle replicate(NetworkParticle particle) {
        return copyParticle(particle);
    }

    protected NetworkParticleSet combine(List<? extends NetworkParticle> particles) {
        Preconditions.checkNotNullParameter(particles, "particles");

        // A new HeadingBiasSimulator is built for every combined set. The list is cast unchecked
        // to List<NetworkParticle>.
        return new NetworkParticleSet((List<NetworkParticle>) particles, settings2, simulator2, stepUpdater2, pressureUpdater2, new HeadingBiasSimulator(settings2), networkMap);
    }
}
