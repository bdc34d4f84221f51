/*
 * Wraps FloorNumber's int constructor as a one-argument function. invoke narrows any Number
 * argument to int and builds a FloorNumber, and MapArchive hands INSTANCE to its floor ValueCache.
 */
package com.sellaren.ips.internal.obfuscated;

final class FloorNumberFactory extends FunctionReference implements Transform {
    public static final FloorNumberFactory INSTANCE = new FloorNumberFactory();

    FloorNumberFactory() {
        super(1, FloorNumber.class, "<init>", "<init>(I)V", 0);
    }

    public final FloorNumber create(int value) {
        return new FloorNumber(value);
    }

    @Override
    public Object invoke(Object value) {
        return create(((Number) value).intValue());
    }
}
