/*
 * Loads building map files and reports failures to a BleScanListener. readBasicMapData goes
 * through readMapData to readMapOrReport, which calls readMapFile. readMapOrReport turns any
 * exception into a LogRequest, passes it to onScan and then throws it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;
import java.io.IOException;

public class MapLoader implements MapFileReader {
    private final BleScanListener reporter;

    public MapLoader(BleScanListener errorReporter) {
        this.reporter = errorReporter;
    }

    @Override
    public BasicMapData readBasicMapData(File file) throws LogRequest {
        PositioningMapData parseMap = readMapData(file);
        AllSettings settings = parseMap.getBuildingMap().getSettings();
        // A map with no radio map yields an empty Quantities rather than null.
        Quantities quantities = parseMap.getRadioMap() != null ? parseMap.getRadioMap().getRadioInformation() : new Quantities();
        return new BasicMapData(quantities, settings);
    }

    @Override
    public PositioningMapData readMapData(File file) throws LogRequest {
        return PositioningMapData.of(readMapOrReport(file));
    }

    public BuildingMap readMapFile(File file) throws IOException, SdkException, DeserializeException {
        BuildingMap read = BuildingMap.read(file);
        // A file whose name ends in .slr must carry a radio map; files with other names may load
        // without one.
        if (!read.hasRadioMap() && file.getName().endsWith(".slr")) {
            BleScanListener errorReporter = this.reporter;
            LogEventCode logEventCode = LogEventCode.BUILDING_MAP_LOADER__FAILED_TO_LOAD_RADIO_MAP_FROM_SLR;
            errorReporter.logMessage(logEventCode, file.toString());
            // readMapOrReport catches this exception, so a radio-less .slr file reaches the
            // listener twice: once through logMessage and again wrapped through onScan.
            throw new SdkException(logEventCode.getMessage());
        }
        return read;
    }

    public BuildingMap readMapOrReport(File file) throws LogRequest {
        try {
            return readMapFile(file);
        } catch (Exception e) {
            LogRequest error = new LogRequest(LogEventCode.BUILDING_MAP_LOADER__ERROR_WHILE_LOADING_MAP_FILE, (Throwable) e, file.toString());
            this.reporter.onScan(error);
            throw error;
        }
    }
}
