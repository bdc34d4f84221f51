package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * Radio scan with its timestamp, scan entries and scanning technology.
 */
public interface RadioScanData extends NanoTimed {
    long getTimestamp();

    boolean isEmpty();

    List<RadioScan> getScans();

    RadioTechnology getTechnology();

    /** Wall-clock time of the scan in milliseconds (the reinit prior's clock). */
    long getTimeMillis();
}
