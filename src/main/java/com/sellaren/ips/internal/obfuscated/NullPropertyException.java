/*
 * Input error raised for a null value where a property may not be null; it carries the property
 * name and, optionally, a target type.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;

public class NullPropertyException extends InvalidInputException
{
	protected final PropertyName property;

    protected NullPropertyException(DeserializationContext ctxt, String msg, PropertyName prop) {
        super(ctxt.getSdkParser(), msg);
        property = prop;
    }

    public static NullPropertyException create(DeserializationContext ctxt, PropertyName prop, JavaType prevRef) {
        String msg = String.format("Invalid `null` value encountered for property %s",
                AnnotationUtils.nameOrDefault(prop, "<UNKNOWN>"));
        NullPropertyException e = new NullPropertyException(ctxt, msg, prop);
        // The target type is set only when prevRef is given.
        if (prevRef != null) {
            e.setTargetType(prevRef);
        }
        return e;
    }
}
