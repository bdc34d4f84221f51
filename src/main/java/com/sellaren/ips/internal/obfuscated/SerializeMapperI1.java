/*
 * Serializes any Object to a String through SimpleSerializer.simpleSerialize, offered as a
 * Function1 reference with one shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SerializeMapperI1 extends FunctionReferenceImpl implements Function1 {
    public static final SerializeMapperI1 INSTANCE = new SerializeMapperI1();

    public SerializeMapperI1() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p1) {
        // p1 is forwarded without a null check or cast, so every argument type reaches
        // simpleSerialize.
        return SimpleSerializer.simpleSerialize(p1);
    }
}
