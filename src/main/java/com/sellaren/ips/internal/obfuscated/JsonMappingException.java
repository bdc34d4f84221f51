package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Input that is valid JSON but does not map to the wanted value: jackson-databind's
 * JsonMappingException, under the SDK's name, with the parser and its location.
 */
public class JsonMappingException extends ValueMappingException {
    public JsonMappingException(JsonParser p, String msg) {
        super(p, msg, (p == null) ? null : p.getCurrentLocation());
    }

    public JsonMappingException(JsonParser p, String msg, ValueDeserializer location) {
        super(p, msg, location);
    }

    public JsonMappingException(String msg, Throwable cause) {
        super(null, msg, cause);
    }

    /** The location of the failure, as the SDK's location type. */
    @Override
    public ValueDeserializer getLocation() {
        return ValueDeserializer.of(super.getLocation());
    }

    /** An I/O failure met while mapping, as a mapping failure with the same message and cause. */
    public static JsonMappingException wrap(IOException e) {
        return (e instanceof JsonMappingException) ? (JsonMappingException) e
                : new JsonMappingException("Unexpected IOException (of type " + e.getClass().getName() + "): " + e.getMessage(), e);
    }
}
