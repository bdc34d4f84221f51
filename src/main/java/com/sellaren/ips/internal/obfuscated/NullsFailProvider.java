/*
 * Null-value provider that rejects nulls: every getNullValue call throws a NullPropertyException
 * built from the stored property name and type. The factories take the name from a bean property's
 * wrapper name, or leave it null when only a type is known.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;
import java.io.Serializable;

public class NullsFailProvider implements NullValueSource, Serializable {
    protected final PropertyName name;
    protected final JavaType type;

    public static NullsFailProvider forProperty(BeanProperty prop) {
        // Uses the property's own declared type.
        return NullsFailProvider.forPropertyAndType(prop, prop.getType());
    }

    public static NullsFailProvider forPropertyAndType(BeanProperty prop, JavaType type) {
        return new NullsFailProvider(prop.getWrapperName(), type);
    }

    public static NullsFailProvider forType(JavaType type) {
        return new NullsFailProvider(null, type);
    }

    protected NullsFailProvider(PropertyName n, JavaType t) {
        this.name = n;
        this.type = t;
    }

    @Override
    public Object getNullValue(DeserializationContext ctxt) throws JsonMappingException {
        // Never returns normally, so the declared Object result is never produced.
        throw NullPropertyException.create(ctxt, this.name, this.type);
    }
}
