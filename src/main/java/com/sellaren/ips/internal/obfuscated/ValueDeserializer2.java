package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Reads values of one type from JSON; a JSON null reads as the null value and a missing or empty
 * value as the empty value, both null unless a subclass says otherwise.
 */
public abstract class ValueDeserializer2<T> {
    public abstract T deserialize(JsonParser p, DeserializationContext ctxt) throws IOException;

    public T getNullValue(DeserializationContext ctxt) throws JsonMappingException {
        return null;
    }

    public Object getEmptyValue(DeserializationContext ctxt) throws JsonMappingException {
        return getNullValue(ctxt);
    }

    /** The deserializer to use when the value is unwrapped with renamed properties; this one by default. */
    public ValueDeserializer2<T> unwrappingDeserializer(NameTransformer unwrapper) {
        return this;
    }
}
