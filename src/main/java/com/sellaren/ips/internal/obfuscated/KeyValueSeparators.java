/*
 * Immutable, serializable set of three separator characters: between a key and its value, between
 * entries, and between elements. The no-argument constructor and defaults() both give ':' for
 * key/value and ',' for both entry and element separators.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public class KeyValueSeparators implements Serializable {
   private final char keyValueSeparator;
   private final char entrySeparator;
   private final char elementSeparator;

   public KeyValueSeparators() {
      this(':', ',', ',');
   }

   public KeyValueSeparators(char keyValueSeparator, char entrySeparator, char elementSeparator) {
      this.keyValueSeparator = keyValueSeparator;
      this.entrySeparator = entrySeparator;
      this.elementSeparator = elementSeparator;
   }

   public static KeyValueSeparators defaults() {
      return new KeyValueSeparators();
   }

   public char getElementSeparator() {
      return this.elementSeparator;
   }

   public char getEntrySeparator() {
      return this.entrySeparator;
   }

   public char getKeyValueSeparator() {
      return this.keyValueSeparator;
   }
}
