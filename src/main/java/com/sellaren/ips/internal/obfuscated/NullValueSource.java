/*
 * Supplies deserialization values for null input; the absent-input value defaults to that same
 * null value.
 */
package com.sellaren.ips.internal.obfuscated;

public interface NullValueSource {

  default Object getAbsentValue(final DeserializationContext ctxt) throws ValueMappingException {
    return getNullValue(ctxt);
  }

  Object getNullValue(final DeserializationContext ctxt) throws ValueMappingException;
}
