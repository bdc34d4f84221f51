/*
 * Wraps SimpleSerializer.simpleSerialize as a one-argument function reference, so any Object can
 * become a String wherever a Function1 is expected.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SerializeMapperF0 extends FunctionReferenceImpl implements Function1 {
    public static final SerializeMapperF0 INSTANCE = new SerializeMapperF0();

    public SerializeMapperF0() {
        // Arity, owner class, name and JVM signature describe the referenced method; invoke itself
        // calls simpleSerialize directly.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p1) {
        return SimpleSerializer.simpleSerialize(p1);
    }
}
