/*
 * Computes a numeric distance between a particle set and a record factory.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DistanceFunction {
  double distance(ParticleSetApi filter, RecordFactory distanceMap);

}
