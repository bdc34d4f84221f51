/*
 * Reads a map file into a MapArchive and returns either its quantities and dimensions, or its
 * building map together with a radio signal map. Each call opens a new archive, so nothing is
 * cached between reads.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;

public final class MapFileLoader implements MapFileReader {
    @Override
    public BasicMapData readBasicMapData(File mapFile) {
        Preconditions.checkNotNull(mapFile, "mapFile");

        final MapArchive archive = new MapArchive(mapFile);
        return new BasicMapData(archive.getQuantities().getQuantities(), archive.getSettings().getDimensions());
    }

    @Override
    public PositioningMapData readMapData(File mapFile) {
        Preconditions.checkNotNull(mapFile, "mapFile");

        final MapArchive archive = new MapArchive(mapFile);
        // The radio map is built from the same archive instance that supplies the building map.
        final RadioSignalMap radioMap = new RadioSignalMap(archive);
        return new PositioningMapData(archive.getBuildingMap(), radioMap);
    }
}
