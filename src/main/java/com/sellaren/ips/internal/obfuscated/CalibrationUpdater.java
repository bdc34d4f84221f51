package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * Takes new beacon message keys (map version id and key).
 */
public interface CalibrationUpdater {
    void update(List<IdKeyPair> calibrationKeys);
}
