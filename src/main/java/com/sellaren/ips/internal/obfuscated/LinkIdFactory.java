/*
 * Has the same shape for LinkId. invoke narrows any Number argument to int and constructs a
 * LinkId, and MapArchive uses INSTANCE as the loader of its link-id ValueCache.
 */
package com.sellaren.ips.internal.obfuscated;

final class LinkIdFactory extends FunctionReference implements Transform {
    public static final LinkIdFactory INSTANCE = new LinkIdFactory();

    LinkIdFactory() {
        super(1, LinkId.class, "<init>", "<init>(I)V", 0);
    }

    public final LinkId create(int value) {
        return new LinkId(value);
    }

    @Override
    public Object invoke(Object value) {
        return create(((Number) value).intValue());
    }
}
