/*
 * Advertising data field that holds a transmit power value, with companion helpers that detect and
 * parse a two-byte field whose type byte is 0x0A.
 */
package com.sellaren.ips.internal.obfuscated;

public final class TxPowerAdField implements AdField {
    /**
     * AD Structure:
     * 0x0A Tx Power int
     */
    public static final Companion companion = new Companion(null);
    private final int txPower;

    public TxPowerAdField(int txPower) {
        this.txPower = txPower;
    }

    @Override
    public String toString() {
        return "TxPowerAdField(txPower=" + this.txPower + ")";
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final TxPowerAdField fromBytes(byte[] data) {
            Preconditions.checkParameterIsNotNull(data, "data");
            // Reads the signed second byte as the power, so 0xC4 gives -60; an array shorter than
            // two bytes fails here, so check isTxPowerAd first.
            return new TxPowerAdField(data[1]);
        }

        public final boolean isTxPowerAd(byte[] data) {
            Preconditions.checkParameterIsNotNull(data, "data");
            // Requires exactly two bytes, the type byte 10 followed by the power byte.
            return data.length == 2 && data[0] == (byte) 10;
        }
    }
}
