/*
 * Registry built once at construction from radio information: for each radio id the subclass's
 * resolveCandidate is asked for a candidate, and the pair is stored candidate to original in a
 * bidirectional map. resolve looks an id up as a candidate and returns its original or null;
 * getEntries returns the original ids through the inverse view.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

public abstract class RadioIdRegistry
implements ItemRegistry {
    private final BiMap<RadioId, RadioId> radioIdMap;

    public abstract RadioId resolveCandidate(RadioId radioId, Quantities radioInformation);

    @Override
    public RadioId resolve(RadioId key) {
        Preconditions.checkNotNull(key, "radioId");
        return this.radioIdMap.get(key);
    }

    private final BiMap<RadioId, RadioId> buildMap(Quantities quantities) {
        HashBiMap out = new HashBiMap<>();
        for (RadioId key : quantities.getRadioIds()) {
            RadioId candidate = this.resolveCandidate(key, quantities);
            // Ids with no candidate are left out of the map.
            if (candidate == null) continue;
            out.put(candidate, key);
        }
        return out;
    }

    @Override
    public Set<RadioId> getEntries() {
        return this.radioIdMap.inverse().keySet();
    }

    public RadioIdRegistry(Quantities quantities) {
        Preconditions.checkNotNull(quantities, "radioInformation");
        this.radioIdMap = this.buildMap(quantities);
    }
}
