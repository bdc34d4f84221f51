/*
 * Supplies a Jackson SerializerProvider through getSource.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.SerializerProvider;
public interface SourceProvider {
  SerializerProvider getSource();
}
