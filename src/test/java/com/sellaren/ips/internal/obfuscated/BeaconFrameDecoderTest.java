/*
 * Builds an encrypted beacon service-data frame by hand and checks what FrameDecoder does with it.
 * With a map holding the frame's key id, it recovers the plaintext payload, the operation mode and
 * the key id. With an empty map, it returns null. The payload block, its checksum and the AES
 * encryption use the same key that the decoder is later given, so the decoder must decrypt and
 * check the block itself.
 */
package com.sellaren.ips.internal.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeaconFrameDecoderTest {
    @Test
    public void encryptedFrameOpensOnlyWithItsKey() throws Exception {
        EncryptionKey key = new EncryptionKey("0123456789abcdef".getBytes());
        byte[] payload = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        // The 13-byte payload is padded with zeros to one 16-byte AES block. Bytes 13 and 14 stay
        // zero and byte 15 takes the checksum.
        byte[] block = Arrays.copyOf(payload, 16);
        // The checksum covers the first 15 bytes of the block, yet the decoder must hand back only
        // the 13 payload bytes asserted below.
        block[15] = Crc8.compute(block, 15, 263);
        byte[] cipher = new AesCipher(key, AesCipher.Mode.ENCRYPT).update(block);
        // service data (0x16) for UUID 0xFE49, encrypted payload (0x01), activated mode, key id 7
        byte[] frame = new byte[23];
        frame[0] = 0x16;
        // The UUID is stored low byte first: 'I' is 0x49, followed by 0xFE.
        frame[1] = 'I';
        frame[2] = (byte) 0xFE;
        frame[3] = 0x01;
        frame[4] = OperationMode.ACTIVATED_MODE.getCode();
        // Byte 5 stays zero and byte 6 holds key id 7, the same number used as the map key below.
        frame[5] = 0;
        frame[6] = 7;
        // The 16 ciphertext bytes fill offsets 7 to 22, so 7 + 16 = 23 bytes fill the frame
        // exactly.
        System.arraycopy(cipher, 0, frame, 7, 16);

        Map<Integer, EncryptionKey> keys = Collections.singletonMap(7, key);
        DecodedPacket packet = new FrameDecoder(keys).decode(frame);

        assertArrayEquals(payload, packet.getPayload());
        assertEquals(OperationMode.ACTIVATED_MODE, packet.getOperationMode());
        assertEquals(Integer.valueOf(7), packet.getKeyId());
        // Given the same frame but no key for id 7, decode returns null rather than throwing.
        assertNull(new FrameDecoder(Collections.<Integer, EncryptionKey>emptyMap()).decode(frame));
    }
}
