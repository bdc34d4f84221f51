package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonLocation;
import java.util.Collection;

/**
 * A JSON property that the class being read does not have.
 */
public abstract class FieldMappingException extends BaseParseException {
    protected FieldMappingException(JsonParser p, String msg, JsonLocation location, Class<?> referringClass,
            String propertyName, Collection<Object> propertyIds) {
        super(p, msg, location, referringClass, propertyName, propertyIds);
    }
}
