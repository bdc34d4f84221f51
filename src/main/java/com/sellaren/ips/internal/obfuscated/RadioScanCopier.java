/*
 * Resampler that returns a new ArrayList with the same scans in the same order, so changing the
 * result's list leaves the input list unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * This resampler does not change the data
 */
public final class RadioScanCopier implements Resampler {
    @Override
    public List<RadioScan> resample(final List<? extends RadioScan> radioScan) {
        Preconditions.checkParameterIsNotNull(radioScan, "radioScan");
        return new ArrayList<RadioScan>(radioScan);
    }
}
