/*
 * Holds a non-null byte array as given, without copying, and prints it through ByteFormatter in
 * toString.
 */
package com.sellaren.ips.internal.obfuscated;

public final class UnknownAdField implements AdField {
   private final byte[] data;

   public UnknownAdField(byte[] data) {
      super();
      Preconditions.requireNotNull(data, "data");
      this.data = data;
   }

   @Override
   public String toString() {
      return "UnknownAdField(data=" + ByteFormatter.format(this.data) + ')';
   }
}
