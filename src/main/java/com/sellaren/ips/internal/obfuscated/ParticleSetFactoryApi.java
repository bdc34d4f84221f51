/*
 * Builds particle sets from network positions, with or without a level, or from position holders
 * together with per-zone map factors and a level; each build also takes a DoubleProvider.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public interface ParticleSetFactoryApi {
   ParticleSetApi buildRoute(List<? extends NetworkPosition> trlList, DoubleProvider para);

   ParticleSetApi buildRouteWithLevel(List<? extends NetworkPosition> trlList, int level, DoubleProvider para);

   ParticleSetApi buildRouteForZones(List<? extends PositionHolder> trlList, double[] mapZoneFactors, int level, DoubleProvider para);
}
