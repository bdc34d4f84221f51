package com.sellaren.ips.internal.obfuscated;

/**
 * The locator of a map without radio map: every scan gives no update, and it reports itself
 * disabled.
 */
public final class EmptyScanStateProvider implements ScanStateProvider {
    @Override
    public StateResult getPrimaryState(RadioScanData primaryRadioScanData) {
        return new StateResult(ReinitReason.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, null, null);
    }

    @Override
    public StateResult getSecondaryState(RadioScanData secondaryRadioScanData) {
        return new StateResult(ReinitReason.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, null, null);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
