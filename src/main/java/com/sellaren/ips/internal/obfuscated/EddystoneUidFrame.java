package com.sellaren.ips.internal.obfuscated;

/**
 * An Eddystone-UID frame: ranging data (the transmit power at 0 m), 10-byte namespace and 6-byte
 * instance.
 */
public final class EddystoneUidFrame implements AdField {
    private final byte rangingData;
    private final byte[] nameSpace;
    private final byte[] instance;

    public EddystoneUidFrame(byte rangingData, byte[] nameSpace, byte[] instance) {
        this.rangingData = rangingData;
        this.nameSpace = nameSpace;
        this.instance = instance;
    }

    public byte getRangingData() {
        return rangingData;
    }

    public byte[] getNameSpace() {
        return nameSpace;
    }

    public byte[] getInstance() {
        return instance;
    }
}
