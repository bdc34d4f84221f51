package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Writes values of one type as JSON; with a type serializer it writes the type id around the value.
 */
public abstract class ValueSerializer<T> {
    public abstract void serialize(T value, JsonGenerator gen, SerializerProvider provider) throws IOException;

    public void serializeWithType(T value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer)
            throws IOException {
        com.fasterxml.jackson.core.type.WritableTypeId typeId =
                typeSer.writeTypePrefix(gen, typeSer.typeId(value, com.fasterxml.jackson.core.JsonToken.VALUE_EMBEDDED_OBJECT));
        serialize(value, gen, provider);
        typeSer.writeTypeSuffix(gen, typeId);
    }
}
