/*
 * Delegates to SimpleSerializer.simpleSerialize to turn any value into a string; the super call
 * records arity 1 plus the referenced method's name and JVM signature.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SleepTimeMaxFrequencySerializer extends FunctionReference implements Transform {
    public static final SleepTimeMaxFrequencySerializer INSTANCE = new SleepTimeMaxFrequencySerializer();

    public SleepTimeMaxFrequencySerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
