/*
 * Finds the value deserializer for a deserialization context and a property.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ResultResolver {

    ValueDeserializer2<?> findValueDeserializer(DeserializationContext ctxt, BeanProperty2 prop) throws JsonMappingException;

}
