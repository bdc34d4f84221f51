package com.sellaren.ips.internal.obfuscated;

/** A cached radio scan with the time (nanoseconds) it was stored at. */
public final class ScanEntry {
    private final RadioScan radioScan;
    private final long timeNanos;

    public ScanEntry(RadioScan radioScan, long timeNanos) {
        Preconditions.checkNotNullParameter(radioScan, "radioScan");
        this.radioScan = radioScan;
        this.timeNanos = timeNanos;
    }

    public RadioScan getRadioScan() {
        return radioScan;
    }

    public long getTimeNanos() {
        return timeNanos;
    }
}
