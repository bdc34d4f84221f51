package com.sellaren.ips.internal.obfuscated;

/**
 * One radio measurement of a scan: which radio was heard, how strongly and when (seconds since
 * 1970).
 */
public interface RadioScan {
    RadioId getRadioId();

    double getRssi();

    double getSeconds();

    boolean isValid();

    RadioKind getRadioType();

    LogDataType getDataType();

    TxPowerLevel getTxPowerLevel();

    final class Defaults {
        private Defaults() {
        }

        /** The transmit power of a measurement that does not carry one. */
        public static TxPowerLevel toPosition(RadioScan measurement) {
            Preconditions.checkParameterIsNotNull(measurement, "this");
            return TxPowerLevel.UNDEFINED;
        }
    }
}
