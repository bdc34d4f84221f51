/*
 * Buffers beacon observations between scanning and upload: add appends one DTO per accepted scan,
 * toDtos returns a snapshot copy, and clear empties the buffer; all three lock on the same object.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.internal.lib.dto.BeaconObservationDTO;
import com.sellaren.ips.internal.lib.dto.BeaconV1ObservationDTO;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The beacon observations a session collects for upload: each heard iBeacon of the map, with the
 * time it was heard, the floor and the app's state then.
 */
public final class ObservationBuffer {
    private final Function1<RadioId, Boolean> radioFilter;
    private final List<BeaconObservationDTO> observations = new ArrayList<>();

    public ObservationBuffer(Function1<RadioId, Boolean> radioFilter) {
        Preconditions.checkNotNullParameter(radioFilter, "radioFilter");
        this.radioFilter = radioFilter;
    }

    public synchronized void add(List<? extends RadioScan> scans, FloorNumber floorNr, ApplicationState applicationState) {
        for (RadioScan scan : scans) {
            RadioId radioId = scan.getRadioId();
            // Only BeaconId radios whose filter answer is Boolean.TRUE pass; a false or null
            // answer drops the scan.
            if (!(radioId instanceof BeaconId) || !Boolean.TRUE.equals(radioFilter.invoke(radioId))) continue;
            BeaconId beacon = (BeaconId) radioId;
            // Seconds become milliseconds truncated toward zero, so 12.3456 s gives 12345; the
            // floor is stored as decimal text.
            observations.add(new BeaconV1ObservationDTO((long) (scan.getSeconds() * 1000), String.valueOf(floorNr.toInt()),
                    applicationState.name(), beacon.getUuidString(), beacon.getMajor(), beacon.getMinor()));
        }
    }

    public synchronized List<BeaconObservationDTO> toDtos() {
        // A fresh copy, so later add or clear calls leave a list already handed out unchanged.
        return new ArrayList<>(observations);
    }

    public synchronized void clear() {
        observations.clear();
    }
}
