/*
 * Immutable bundle of a particle set, its navigation network, a RouteBuilder and the parameters;
 * the constructor rejects a null for any of the four.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ParticleSetConfig implements EmptyTag {
    private final ParticleSetApi particleSet;

    private final NavigationNetwork networkMap;

    private final RouteBuilder particleSetBuilder;

    private final Parameters settings;

    public ParticleSetConfig(ParticleSetApi particleSet, NavigationNetwork networkMap, RouteBuilder particleSetBuilder, Parameters settings) {
        // Each check runs before any assignment, so a failed check leaves no partly built object.
        Preconditions.checkNotNullParameter(particleSet, "particleSet");
        Preconditions.checkNotNullParameter(networkMap, "networkMap");
        Preconditions.checkNotNullParameter(particleSetBuilder, "particleSetBuilder");
        Preconditions.checkNotNullParameter(settings, "settings");
        this.particleSet = particleSet;
        this.networkMap = networkMap;
        this.particleSetBuilder = particleSetBuilder;
        this.settings = settings;
    }
}
