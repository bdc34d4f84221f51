package com.sellaren.ips.internal.obfuscated;

/**
 * Builds the positioning controller of one map each time the engine switches map data.
 */
public interface SingleMapManagerFactory {
    PositioningController createMapManager(MapControllerListener listener, NavFilterConfig navFilterConfig,
            PositioningMapData mapData, boolean option, ReinitPrior reinitPrior);
}
