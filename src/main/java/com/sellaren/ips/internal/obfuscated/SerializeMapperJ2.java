/*
 * Wraps SimpleSerializer's Object-to-String serialization as a Function1 reference, shared through
 * a single INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SerializeMapperJ2 extends FunctionReferenceImpl implements Function1 {
    public static final SerializeMapperJ2 INSTANCE = new SerializeMapperJ2();

    public SerializeMapperJ2() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p1) {
        // The argument is passed unchanged to simpleSerialize, with no null check here.
        return SimpleSerializer.simpleSerialize(p1);
    }
}
