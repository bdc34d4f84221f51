/*
 * Accepts a payload only if its exact length and the three-byte marker at offset 1 fit one of the
 * known packet forms. It then drops the first byte and the marker and unescapes the remaining
 * bytes. Messages with the extended marker are also decrypted, and PacketBuilder gets the result
 * together with the mode and the key id. Any rejection returns null.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.Map;

public class PacketDecoder {

  private static final byte[] activatedMarker = "SLA".getBytes();
  private static final byte[] deliveryMarker = "SLD".getBytes();
  private static final byte[] startupTestMarker = "SLT".getBytes();
  private static final byte[] activatedExtendedMarker = "SLE".getBytes();
  /**
   * The three accepted lengths are derived from ByteDecoder.encodedLength plus 4; a payload of any
   * other length is rejected.
   */
  private static final int shortPacketLength = ByteDecoder.encodedLength(10) + 4;
  private static final int longPacketLength = ByteDecoder.encodedLength(13) + 4;
  private static final int extendedPacketLength = ByteDecoder.encodedLength(18) + 4;

  private final PacketBuilder builder = new PacketBuilder();

  private final MessageDecrypter registry;

  private static boolean hasValidLength(byte[] payload) {
    // Standard markers accept either the short or the long length; the extended marker is checked
    // separately against the extended length only.
    return payload.length == shortPacketLength
        || payload.length == longPacketLength;
  }

  private static boolean hasKnownPrefix(byte[] payload) {
    return startsWithActivatedMarker(payload, 1)
        || startsWithDeliveryMarker(payload, 1)
        || startsWithStartupTestMarker(payload, 1);
  }

  private static boolean hasExtendedLength(byte[] payload) {
    return payload.length == extendedPacketLength;
  }

  public DecodedPacket decode(byte[] payload) {
    if (!isValidPacket(payload))
      return null;

    // Dropping byte 0 turns the marker offset of 1 used during validation into offset 0 here, so
    // for a delivery-marker payload packetBytes begins with the delivery marker.
    byte[] packetBytes = Arrays.copyOfRange(payload, 1, payload.length);

    byte[] encryptedMessage;
    OperationMode mode;
    boolean encrypted;

    if (startsWithActivatedMarker(packetBytes, 0)) {
      mode = OperationMode.ACTIVATED_MODE;
      encryptedMessage = Arrays.copyOfRange(
          packetBytes,
          activatedMarker.length,
          packetBytes.length);
      encrypted = false;
    } else if (startsWithDeliveryMarker(packetBytes, 0)) {
      mode = OperationMode.DELIVERY_MODE;
      encryptedMessage = Arrays.copyOfRange(
          packetBytes,
          deliveryMarker.length,
          packetBytes.length);
      encrypted = false;
    } else if (startsWithStartupTestMarker(packetBytes, 0)) {
      mode = OperationMode.STARTUP_TEST_MODE;
      encryptedMessage = Arrays.copyOfRange(
          packetBytes,
          startupTestMarker.length,
          packetBytes.length);
      encrypted = false;
    } else if (startsWithActivatedExtendedMarker(packetBytes, 0)) {
      mode = OperationMode.ACTIVATED_MODE;
      encryptedMessage = Arrays.copyOfRange(
          packetBytes,
          activatedExtendedMarker.length,
          packetBytes.length);
      encrypted = true;
    } else {
      return null;
    }

    byte[] unescapedMessage = ByteEscaping.unescape(encryptedMessage);

    Integer keyId = null;
    if (encrypted) {
      try {
        // The key id is read from the unescaped, still-encrypted bytes, so this read must come
        // before decrypt replaces unescapedMessage.
        keyId = registry.readKeyId(unescapedMessage);
        unescapedMessage = registry.decrypt(unescapedMessage);
      } catch (SdkException e) {
        // Decryption failure yields null, the same result as a malformed packet; unencrypted
        // packets keep a null keyId.
        return null;
      }
    }

    return builder.build(unescapedMessage, mode, keyId);
  }

  private static boolean startsWithActivatedMarker(byte[] packetBytes, int offset) {
    return ByteDecoder.regionEquals(packetBytes, offset, activatedMarker, 0, activatedMarker.length);
  }

  private static boolean startsWithDeliveryMarker(byte[] packetBytes, int offset) {
    return ByteDecoder.regionEquals(packetBytes, offset, deliveryMarker, 0, deliveryMarker.length);
  }

  private static boolean startsWithActivatedExtendedMarker(byte[] packetBytes, int offset) {
    return ByteDecoder.regionEquals(packetBytes, offset, activatedExtendedMarker, 0, activatedExtendedMarker.length);
  }

  private static boolean startsWithStartupTestMarker(byte[] packetBytes, int offset) {
    return ByteDecoder.regionEquals(packetBytes, offset, startupTestMarker, 0, startupTestMarker.length);
  }

  public PacketDecoder(Map<Integer, EncryptionKey> keys) {
    registry = new MessageDecrypter(keys);
  }

  private static boolean isStandardPacket(byte[] payload) {
    return hasValidLength(payload) &&
        hasKnownPrefix(payload);
  }

  private static boolean isExtendedPacket(byte[] payload) {
    return hasExtendedLength(payload) &&
        startsWithActivatedExtendedMarker(payload, 1);
  }

  public static boolean isValidPacket(byte[] payload) {
    return ByteArrayChecks.isValid(payload)
        && (isStandardPacket(payload) || isExtendedPacket(payload));
  }
}
