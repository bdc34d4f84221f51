package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The radio signal model of a map: scanned radio ids resolved through the registry to the ids of
 * the radio map, and the levels the radio map expects of them at a grid point.
 */
public final class RadioModel {
    private final RadioMapSource radioMap;
    private final ItemRegistry registry;

    public RadioModel(RadioMapSource radioMap, ItemRegistry registry) {
        this.radioMap = radioMap;
        this.registry = registry;
    }

    /**
     * The radio map's ids of the given radios; a radio the registry does not know is left out.
     */
    public List<RadioId> toRecords(List<? extends RadioId> radioIds) {
        List<RadioId> records = new ArrayList<>(radioIds.size());
        for (RadioId radioId : radioIds) {
            RadioId record = registry.resolve(radioId);
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    public Set<RadioId> getPoints() {
        return registry.getEntries();
    }

    public boolean containsPoint(RadioId radioId) {
        RadioId record = registry.resolve(radioId);
        return record != null && radioMap.containsRadio(record);
    }

    /**
     * The level the radio map expects of each radio at the grid point, keyed by the ids asked
     * for; -150.0 for a radio the registry does not know. A point on a link the radio map does not
     * cover gets -150.0 for every radio, or throws when throwWhenUncalibrated is set.
     */
    public Map<RadioId, Double> computeProbabilities(NetworkPosition gridPoint, List<? extends RadioId> radioIds,
            boolean throwWhenUncalibrated) {
        Map<RadioId, Double> levels = new LinkedHashMap<>();
        boolean calibrated = radioMap.getRadioLink(gridPoint.getLinkId()) != null;
        if (!calibrated && throwWhenUncalibrated) {
            throw new IllegalStateException("No radio map for link " + gridPoint.getLinkId());
        }
        for (RadioId radioId : radioIds) {
            RadioId record = registry.resolve(radioId);
            Double level = null;
            if (calibrated && record != null) {
                level = radioMap.getMeanLevels(gridPoint, Collections.singletonList(record), false).get(record);
            }
            levels.put(radioId, level == null ? -150.0 : level);
        }
        return levels;
    }
}
