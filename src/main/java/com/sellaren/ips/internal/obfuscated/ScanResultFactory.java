/*
 * Builds beacon data from a raw advertisement. The receive time, address, signal strength and
 * transmit power pass through as given, and the scan record bytes are parsed by a
 * ScanRecordParser. The parser is either passed in or built from a map of encryption keys with
 * Integer keys.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

/**
 * Class to create a scan result from a scan record
 */
public final class ScanResultFactory {
    private final ScanRecordParser adFieldsSerializer;

    public ScanResultFactory(ScanRecordParser adFieldsSerializer) {
        Preconditions.checkParameterNotNull(adFieldsSerializer, "adFieldsSerializer");
        this.adFieldsSerializer = adFieldsSerializer;
    }

    /**
     * Builds its own parser from the key map, so callers need not create a ScanRecordParser.
     */
    public ScanResultFactory(Map<Integer, ? extends EncryptionKey> keyStorage) {
        this(newParser(keyStorage));
    }

    // Checks the key storage before the parser is built from it.
    private static ScanRecordParser newParser(Map<Integer, ? extends EncryptionKey> keyStorage) {
        Preconditions.checkParameterNotNull(keyStorage, "keyStorage");
        return new ScanRecordParser(keyStorage);
    }

    /**
     * Parsing runs on every call, after the null checks on time, address and record bytes. rssi
     * and txPower are passed through without checks.
     */
    public final AndroidBeaconData createScanResult(ReceiveTime logRecordtime, String address, int rssi, int txPower, byte[] scanRecord) {
        Preconditions.checkParameterNotNull(logRecordtime, "logRecordtime");
        Preconditions.checkParameterNotNull(address, "address");
        Preconditions.checkParameterNotNull(scanRecord, "scanRecord");

        return new AndroidBeaconData(
                logRecordtime,
                address,
                rssi,
                txPower,
                adFieldsSerializer.parseRecord(scanRecord)
        );
    }
}
