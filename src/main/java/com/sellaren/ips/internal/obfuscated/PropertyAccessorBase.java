/*
 * Abstract property accessor binding: reading with a receiver delegates to get, and property info
 * comes from MetadataRegistry.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class PropertyAccessorBase extends AbstractBinding implements TypedMapping {
    public PropertyAccessorBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public Object getValue(Object receiver) {
        return get(receiver);
    }

    @Override
    protected ResultMarker2 getInfo() {
        return MetadataRegistry.getPropertyInfo(this);
    }

    /**
     * Fetches the delegate of the receiver cast to TypedMapping, discards it, and always returns
     * null. The cast throws ClassCastException for any other receiver.
     */
    @Override
    public ReadOnlyProperty.Delegate getDelegate() {
        ((TypedMapping) getReceiver()).getDelegate();
        return null;
    }
}
