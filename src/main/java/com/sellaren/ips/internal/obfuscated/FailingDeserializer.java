package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Deserializer that reports the configured message through the context
 * instead of reading a value.
 */
public class FailingDeserializer
    extends com.fasterxml.jackson.databind.deser.std.z_2<Object> {
    protected final String _message;

    public FailingDeserializer(Class<?> raw, String message) {
        super(raw);
        _message = message;
    }

    /**
     * The target type is Object, so the message is reported against a generic type.
     */
    public FailingDeserializer(String message) {
        this(Object.class, message);
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser is never advanced here; the message goes to the context and null is returned.
        ctxt.a(this, _message);
        return null;
    }
}
