/*
 * Produces a ValueDeserializer for a context and property, possibly throwing JsonMappingException.
 */
package com.sellaren.ips.internal.obfuscated;

public interface RequestHandler
{
    ValueDeserializer handle(DeserializationContext ctxt, BeanProperty2 valueProperty)
            throws JsonMappingException;
}
