package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * Three route builders: from positions, from positions on one level, or from zone positions with
 * per-zone factors.
 */
public interface ParticleSetFactoryApi {
   NavigationFilter2 buildRoute(List<? extends NetworkPosition> trlList, DoubleProvider para);

   NavigationFilter2 buildRouteWithLevel(List<? extends NetworkPosition> trlList, int level, DoubleProvider para);

   NavigationFilter2 buildRouteForZones(List<? extends PositionHolder> trlList, double[] mapZoneFactors, int level, DoubleProvider para);
}
