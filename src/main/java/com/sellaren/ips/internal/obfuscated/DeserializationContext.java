package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.deser.DeserializerCache;
import com.fasterxml.jackson.databind.deser.DeserializerFactory;

/**
 * What a value is read under (settings, deserializer lookup, problem reports):
 * jackson-databind's DeserializationContext, under the SDK's name.
 */
public abstract class DeserializationContext extends com.fasterxml.jackson.databind.DeserializationContext {
    protected DeserializationContext(DeserializerFactory factory) {
        super(factory, new DeserializerCache());
    }

    /** getParser, as the SDK's parser. */
    public JsonParser getSdkParser() {
        com.fasterxml.jackson.core.JsonParser p = getParser();
        return (p == null || p instanceof JsonParser) ? (JsonParser) p : new JsonParser(p);
    }
}
