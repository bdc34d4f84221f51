/*
 * Writes a p6 value as its stored string by delegating to SimpleSerializer.simpleSerialize;
 * P6Deserializer reads that text back as a Double.
 */
package com.sellaren.ips.internal.obfuscated;

public final class P6Serializer extends FunctionReferenceBase implements Transform {
    public static final P6Serializer INSTANCE = new P6Serializer();

    public P6Serializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
