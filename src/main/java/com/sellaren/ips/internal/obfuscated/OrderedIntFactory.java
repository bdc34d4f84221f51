/*
 * Turns a boxed Number into an OrderedInt through its int constructor. MapArchive passes INSTANCE
 * to the ValueCache that supplies node ids while it reads network-core.bin.
 */
package com.sellaren.ips.internal.obfuscated;

final class OrderedIntFactory extends FunctionReference implements Transform {
    public static final OrderedIntFactory INSTANCE = new OrderedIntFactory();

    OrderedIntFactory() {
        super(1, OrderedInt.class, "<init>", "<init>(I)V", 0);
    }

    public final OrderedInt create(int value) {
        return new OrderedInt(value);
    }

    @Override
    public Object invoke(Object value) {
        return create(((Number) value).intValue());
    }
}
