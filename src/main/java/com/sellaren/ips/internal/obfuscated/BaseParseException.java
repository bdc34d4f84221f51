package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonLocation;
import java.util.Collection;

/**
 * A JSON property that cannot be bound to the class being read (unknown, ignored):
 * jackson-databind's PropertyBindingException, under the SDK's name, with the class, the
 * property name and the names the class does know.
 */
public abstract class BaseParseException extends com.fasterxml.jackson.databind.exc.PropertyBindingException {
    protected BaseParseException(JsonParser p, String msg, JsonLocation location, Class<?> referringClass,
            String propertyName, Collection<Object> propertyIds) {
        super(p, msg, location, referringClass, propertyName, propertyIds);
    }
}
