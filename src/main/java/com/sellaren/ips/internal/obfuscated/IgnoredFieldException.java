/*
 * Parse exception for a field that is marked as ignored but appears in the input while the mapper
 * is set to reject such fields. create builds the message, records the parser's current location
 * and prepends the referring object and property to the error path.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonLocation;
import java.util.Collection;

public class IgnoredFieldException extends BaseParseException {
    public IgnoredFieldException(JsonParser p, String msg, JsonLocation location, Class<?> beanOrClass, String propertyName, Collection<Object> propertyIds) {
        super(p, msg, location, beanOrClass, propertyName, propertyIds);
    }

    public static IgnoredFieldException create(JsonParser p, Object referringObjectOrClass, String propertyName, Collection<Object> propertyIds) {
        Class<?> referringClass;
        // Accepts either a Class or an instance; a null instance throws NullPointerException from
        // getClass.
        if (referringObjectOrClass instanceof Class<?>) {
            referringClass = (Class<?>) referringObjectOrClass;
        } else {
            referringClass = referringObjectOrClass.getClass();
        }
        String message = String.format("Ignored field \"%s\" (class %s) encountered; mapper configured not to allow this", propertyName, referringClass.getName());
        IgnoredFieldException exception = new IgnoredFieldException(p, message, p.getCurrentLocation(), referringClass, propertyName, propertyIds);
        exception.prependPath(referringObjectOrClass, propertyName);
        return exception;
    }
}
