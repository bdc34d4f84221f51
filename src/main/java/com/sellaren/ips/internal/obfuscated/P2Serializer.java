/*
 * Writes a p2 value as its stored string by delegating to SimpleSerializer.simpleSerialize;
 * P2Deserializer reads that text back as an Integer.
 */
package com.sellaren.ips.internal.obfuscated;

public final class P2Serializer extends FunctionReferenceBase implements Transform {
    public static final P2Serializer INSTANCE = new P2Serializer();

    public P2Serializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
