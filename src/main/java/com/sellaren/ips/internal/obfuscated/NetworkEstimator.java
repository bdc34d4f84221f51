/*
 * Position calculator that hands a fixed particle set, and the heading of each estimate in NED
 * radians, to a navigation network. The network returns the map position estimate.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Uses a {@link NavigationNetwork} and a particle set to estimate a position
 * given a certain heading estimate.
 */
public final class NetworkEstimator implements PositionCalculator {

    private final ParticleSetApi particleSet;

    private final NavigationNetwork networkMap;

    public NetworkEstimator(ParticleSetApi particleSet, NavigationNetwork networkMap) {
        Preconditions.checkParameterNotNull(particleSet, "particleSet");
        Preconditions.checkParameterNotNull(networkMap, "networkMap");

        this.particleSet = particleSet;
        this.networkMap = networkMap;
    }

    @Override
    public MapPosEstimate calculate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
        Preconditions.checkParameterNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
        // Only the heading is read from the estimate; a null estimate throws before the network is
        // consulted.
        return networkMap.estimateFilterPosition(particleSet, navFilterHeadingEstimate.getHeadingNedInRad());
    }
}
