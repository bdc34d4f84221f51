/*
 * Builds a Controller from map info, status flags and a positioning controller.
 */
package com.sellaren.ips.internal.obfuscated;

public interface StageFactory
{
    Controller create(UsedMapInfo mapInfo, StatusFlags statusFlags, PositioningController positioningService);
}
