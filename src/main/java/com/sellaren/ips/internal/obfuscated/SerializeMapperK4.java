/*
 * Wraps Object-to-String serialization from SimpleSerializer in a Function1 reference, reached
 * through a single shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SerializeMapperK4 extends FunctionReferenceImpl implements Function1 {
    public static final SerializeMapperK4 INSTANCE = new SerializeMapperK4();

    public SerializeMapperK4() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p1) {
        // p1 is handed over unchecked, so null handling depends entirely on simpleSerialize.
        return SimpleSerializer.simpleSerialize(p1);
    }
}
