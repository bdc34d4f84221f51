/*
 * Holds a particle set and a navigation network together as the two parts of one estimator; the
 * constructor rejects null for either and keeps both in final fields.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Binds a particle set to a network map.
 */
public final class ParticleNetworkBinding implements HypothesesEstimator
{
    private final ParticleSetApi particleSet;
    private final NavigationNetwork networkMap;

    public ParticleNetworkBinding(ParticleSetApi particleSet, NavigationNetwork networkMap)
    {
        Preconditions.checkNotNull(particleSet, "particleSet");
        Preconditions.checkNotNull(networkMap, "networkMap");

        this.particleSet = particleSet;
        this.networkMap = networkMap;
    }
}
