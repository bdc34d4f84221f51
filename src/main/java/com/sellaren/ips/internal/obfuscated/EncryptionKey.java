/*
 * Wraps a 16-byte key with value semantics: two keys are equal, and hash alike, when their byte
 * contents match, whichever arrays hold them.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public class EncryptionKey implements Internable {
   private byte[] keyBytes;

   public EncryptionKey(byte[] bytes) {
      // Any other length, including an empty array, is rejected; the accepted array is stored as
      // given, not copied.
      if(bytes.length != 16) {
         throw new IllegalArgumentException("Encryption key length invalid!");
      } else {
         this.keyBytes = bytes;
      }
   }

   public byte[] getKeyBytes() {
      return this.keyBytes;
   }

   @Override
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj == null) {
         return false;
      } else if(this.getClass() != obj.getClass()) {
         return false;
      } else {
         EncryptionKey other = (EncryptionKey)obj;
         return Arrays.equals(this.keyBytes, other.keyBytes);
      }
   }

   @Override
   public int hashCode() {
      byte prime = 31;
      byte result = 1;
      // Evaluates to 31 + Arrays.hashCode(keyBytes), so the hash depends only on the byte
      // contents, in line with equals.
      int result1 = prime * result + Arrays.hashCode(this.keyBytes);
      return result1;
   }
}
