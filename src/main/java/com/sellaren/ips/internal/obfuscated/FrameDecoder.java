package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.Map;

/**
 * Decodes the data packets received from the sensors.
 */
public class FrameDecoder {

    public static final ByteWrapper MAGIC = new ByteWrapper(new byte[] {'I', (byte) 0xFE});

    private final PacketBuilder tracker = new PacketBuilder();
    private final MessageDecrypter decoderMap;

    public FrameDecoder(Map<Integer, EncryptionKey> keyMap) {
        this.decoderMap = new MessageDecrypter(keyMap);
    }

    /**
     * A frame is 18 or 23 bytes. Byte 0 must be 0x16 and bytes 1-2 must equal MAGIC. A null array
     * throws instead of returning false.
     */
    public static boolean isValidFrame(byte[] data) {
        if (data.length != 18 && data.length != 23)
            return false;
        if (data[0] != (byte) 0x16) // message type
            return false;
        if (!ByteArrayUtils.regionMatches(data, 1, MAGIC.getBytes(), 0, 2))
            return false;
        return true;
    }

    /**
     * Parses a frame, decrypting its payload when needed. Returns null for invalid frames,
     * unknown payload types or payloads that cannot be decrypted.
     */
    public DecodedPacket decode(byte[] data) {
        if (!isValidFrame(data)) {
            return null;
        }

        // Byte 3 holds the payload type and byte 4 the operation mode. The payload is everything
        // from byte 5 on, so it is 13 or 18 bytes.
        OperationMode opMode = OperationMode.fromCode(data[4]);
        byte payloadType = data[3];

        byte[] payload;
        // Stays null for plain payloads, so the builder can tell them from encrypted ones.
        Integer keyId = null;

        if (payloadType == (byte) 0x01) {
            byte[] encryptedPayload = Arrays.copyOfRange(data, 5, data.length);
            try {
                // The key id is read from the still encrypted bytes. A SdkException from
                // either call drops the frame.
                keyId = decoderMap.readKeyId(encryptedPayload);
                payload = decoderMap.decrypt(encryptedPayload);
            } catch (SdkException e) {
                return null; // no decryption key
            }
        } else if (payloadType == (byte) 0x00) {
            payload = Arrays.copyOfRange(data, 5, data.length);
        } else {
            return null; // unknown payload type
        }

        return tracker.build(payload, opMode, keyId);
    }

}
