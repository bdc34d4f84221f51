/*
 * Serializes a setting value for storage by passing it unchanged to
 * SimpleSerializer.simpleSerialize; callers use the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BleScanTimeBackgroundMediumSerializer extends FunctionReferenceBase implements Transform {
    public static final BleScanTimeBackgroundMediumSerializer INSTANCE = new BleScanTimeBackgroundMediumSerializer();

    public BleScanTimeBackgroundMediumSerializer() {
        // Arity 1 and the target method's owner, name and JVM signature, Object to String.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
