package com.sellaren.ips.internal.obfuscated;

/**
 * Produces a serializer adapted to the given provider and bean property, or fails with
 * JsonMappingException.
 */
public interface ContextualSerializerFactory {
    ValueSerializer<?> createContextual(SerializerProvider serializerProvider, BeanProperty2 property) throws JsonMappingException;
}
