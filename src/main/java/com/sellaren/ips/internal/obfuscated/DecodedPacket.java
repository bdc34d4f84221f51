package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

/**
 * A beacon packet after marker checks and decryption: its payload, the beacon's operation mode
 * and, for encrypted packets, the id of the key that opened it.
 */
public final class DecodedPacket implements AdField {
    private final byte[] payload;
    private final OperationMode operationMode;
    private final Integer keyId;

    public DecodedPacket(byte[] payload, OperationMode operationMode, Integer keyId) {
        this.payload = payload;
        this.operationMode = operationMode;
        this.keyId = keyId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public OperationMode getOperationMode() {
        return operationMode;
    }

    public Integer getKeyId() {
        return keyId;
    }

    public boolean isEncrypted() {
        return keyId != null;
    }

    @Override
    public String toString() {
        return "DecodedPacket(mode=" + operationMode + ", keyId=" + keyId + ", payload=" + ByteArrayUtils.format(payload) + ")";
    }
}
