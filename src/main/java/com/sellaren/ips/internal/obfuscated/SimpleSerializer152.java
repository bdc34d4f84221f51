/*
 * Exposes SimpleSerializer.simpleSerialize as a one-argument Transform through the INSTANCE
 * singleton, and invoke passes any value straight to it without a null check of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializer152 extends FunctionReference implements Transform {
    public static final SimpleSerializer152 INSTANCE = new SimpleSerializer152();

    public SimpleSerializer152() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object value) {
        return SimpleSerializer.simpleSerialize(value);
    }
}
