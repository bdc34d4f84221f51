/*
 * Reports a state for primary and for secondary radio scan data, and whether the provider is
 * enabled.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ScanStateProvider {
    StateResult getPrimaryState(RadioScanData primaryRadioScanData);

    StateResult getSecondaryState(RadioScanData secondaryRadioScanData);

    boolean isEnabled();
}
