package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.IOException;

/**
 * Writes the type id of a polymorphic value around it, in one inclusion style (wrapper array,
 * wrapper object, property, ...), for one property.
 */
public abstract class TypeDeserializer {
    public abstract TypeDeserializer withProperty(BeanProperty2 prop);

    public abstract JsonTypeInfo.As getInclusion();

    /** Name of the property the id is written as, for the styles that have one; else null. */
    public abstract String getDefaultTypeId();

    /** Writes what goes before the value; returns the written id, or null if none was written. */
    public abstract TypeIdInfo prepareTypeInfo(JsonGenerator g, TypeIdInfo typeInfo) throws IOException;

    /** Writes what goes after the value, for an id returned by prepareTypeInfo. */
    public abstract TypeIdInfo finishTypeInfo(JsonGenerator g, TypeIdInfo typeInfo) throws IOException;
}
