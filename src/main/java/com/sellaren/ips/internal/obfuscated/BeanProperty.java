package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;

/**
 * A property that a deserializer sets on the object it builds: its name, type, the name it is
 * wrapped under and the deserializer of its value.
 */
public abstract class BeanProperty {
    public abstract JavaType getType();

    public abstract PropertyName getWrapperName();

    public abstract String getName();

    public abstract BeanProperty withName(PropertyName name);

    /** The same property under another simple name. */
    public BeanProperty withName(String simpleName) {
        return withName(PropertyName.construct(simpleName));
    }

    public abstract ValueDeserializer2<Object> getValueDeserializer();

    public abstract BeanProperty withValueDeserializer(ValueDeserializer2<?> deser);

    /** Reads the property's value from the parser and sets it on the instance. */
    public abstract void set(JsonParser p, DeserializationContext ctxt, Object instance) throws java.io.IOException;
}
