/*
 * Declares two ways to serialize an object: a deprecated one that writes into a JsonObjectNode,
 * and one that writes to a JsonGenerator with an extra BaseWrapper.
 */
package com.sellaren.ips.internal.obfuscated;

public interface JsonSerializer {

    @Deprecated
    void serializeLegacy(BaseWrapper pos, JsonObjectNode jsonGenForPos, SerializerProvider provider) throws JsonMappingException;

    void serialize(final Object pos, JsonGenerator gen, SerializerProvider serializers, final BaseWrapper shareWeight) throws Exception;

}
