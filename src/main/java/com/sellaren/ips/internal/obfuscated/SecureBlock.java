/*
 * Parses a beacon payload into uuid, major, minor and reference signal, and tests two header
 * bytes.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public class SecureBlock extends IbeaconData implements AdField {
   public SecureBlock(Uuid uuid, int major, int minor, int rssiAt1m) {
      super(uuid, major, minor, rssiAt1m);
   }

   /**
    * rawData must hold at least 21 bytes, since index 20 is read directly; shorter input throws.
    */
   public static SecureBlock parse(final byte[] rawData) {
      final byte[] uuidData = Arrays.copyOfRange(rawData, 0, 16);
      final Uuid uuid = new Uuid(uuidData);
      // Big-endian unsigned 16-bit read: bytes 0x01, 0x02 give 1*256+2 = 258, and masking keeps
      // bytes from 0x80 up from turning negative.
      final int major = (rawData[16] & 0xFF) * 256 + (rawData[17] & 0xFF);
      final int minor = (rawData[18] & 0xFF) * 256 + (rawData[19] & 0xFF);
      // Kept signed, so 0xC5 reads as -59.
      final byte rssiAt1m = rawData[20];

      return new SecureBlock(uuid, major, minor, rssiAt1m);
   }

   public static boolean matchesHeader(final byte[] header) {
      return header[0] == 0x02 && header[1] == 0x15;
   }
}
