/*
 * Scores particles as one minus their elevator evaluation against the network map, so an
 * evaluation of 0.8 gives a distance of 0.2.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ElevatorComplement implements DistanceFunction {
  @Override
  public double distance(ParticleSetApi particleSet, RecordFactory networkMap) {
    Preconditions.checkNotNull(particleSet, "particleSet");
    Preconditions.checkNotNull(networkMap, "networkMap");
    return 1 - particleSet.evaluate(TransportType.ELEVATOR, networkMap);
  }
}
