/*
 * Exposes SimpleSerializer.simpleSerialize as a function reference that serializes any Object to a
 * String, via the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SerializeMapperL0 extends FunctionReferenceImpl implements Function1 {
    public static final SerializeMapperL0 INSTANCE = new SerializeMapperL0();

    public SerializeMapperL0() {
        // These constructor arguments are metadata describing simpleSerialize; they do not affect
        // the direct call in invoke.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p1) {
        return SimpleSerializer.simpleSerialize(p1);
    }
}
