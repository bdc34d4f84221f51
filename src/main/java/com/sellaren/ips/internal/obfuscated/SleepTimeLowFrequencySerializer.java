/*
 * Maps any value to a string by delegating to SimpleSerializer.simpleSerialize; the constructor
 * hands arity 1 and the method's name and JVM signature to the super class.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SleepTimeLowFrequencySerializer extends FunctionReference implements Transform {
    public static final SleepTimeLowFrequencySerializer INSTANCE = new SleepTimeLowFrequencySerializer();

    public SleepTimeLowFrequencySerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
