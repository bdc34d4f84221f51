package com.sellaren.ips.internal.obfuscated;

/**
 * Supplies a SerializerProvider through getSource.
 */
public interface SourceProvider {
  SerializerProvider getSource();
}
