package com.sellaren.ips.internal.obfuscated;

/**
 * A property that a deserializer sets on the object it builds: its type and the name it is
 * wrapped under.
 */
public abstract class BeanProperty {
    public abstract JavaType getType();

    public abstract NameTransformer2 getWrapperName();
}
