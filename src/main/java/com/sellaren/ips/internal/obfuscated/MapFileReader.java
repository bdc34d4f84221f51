package com.sellaren.ips.internal.obfuscated;

import java.io.File;

/**
 * Reads a downloaded map file: its basic data (quantities and settings) or the whole positioning
 * map data.
 */
public interface MapFileReader {
    BasicMapData readBasicMapData(File mapFile) throws LogRequest;

    PositioningMapData readMapData(File mapFile) throws LogRequest;
}
