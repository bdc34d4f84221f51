package com.sellaren.ips.internal.obfuscated;

/**
 * Builds the DecodedPacket of a beacon frame or packet; returns null for an empty payload.
 */
public final class PacketBuilder {
    public DecodedPacket build(byte[] payload, OperationMode mode, Integer keyId) {
        if (payload == null || payload.length == 0) {
            return null;
        }
        return new DecodedPacket(payload, mode, keyId);
    }
}
