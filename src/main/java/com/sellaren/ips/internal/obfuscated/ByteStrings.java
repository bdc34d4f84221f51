/*
 * Converts byte arrays to strings, returning null for a null array instead of throwing.
 * toUtf8String fixes the charset to UTF-8.
 */
package com.sellaren.ips.internal.obfuscated;

import java.nio.charset.Charset;

public class ByteStrings {
   private static String decode(byte[] bytes, Charset charset) {
      String result;
      if (bytes == null) {
         result = null;
      } else {
         result = new String(bytes, charset);
      }

      return result;
   }

   public static String toUtf8String(byte[] bytes) {
      return decode(bytes, java.nio.charset.StandardCharsets.UTF_8);
   }
}
