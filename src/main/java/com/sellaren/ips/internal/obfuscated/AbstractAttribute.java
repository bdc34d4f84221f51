/*
 * Base converter that keeps a source annotation set and a key for subclasses. getFormat derives
 * its format by calling serializeAs with a null first argument and the source's target type. store
 * is a no-op unless a subclass overrides it.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractAttribute implements ObjectConverter {
    protected final Annotations source;
    protected final TypeHolder key;

    protected AbstractAttribute(Annotations source, TypeHolder key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public String getFormat() {
        return serializeAs(null, source.getTargetType());
    }

    @Override
    public void store(Annotations target) {
    }
}
