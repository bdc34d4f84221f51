package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * Produces a list of radio scans from an input list of radio scans.
 */
public interface Resampler {
    List<RadioScan> resample(List<? extends RadioScan> list);
}
