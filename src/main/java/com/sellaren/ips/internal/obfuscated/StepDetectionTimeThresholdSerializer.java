/*
 * Serializes any value to a string by calling SimpleSerializer.simpleSerialize; the constructor
 * records arity 1 and the name and JVM signature of that method as the referenced function.
 */
package com.sellaren.ips.internal.obfuscated;

public final class StepDetectionTimeThresholdSerializer extends FunctionReference implements Transform {
    public static final StepDetectionTimeThresholdSerializer INSTANCE = new StepDetectionTimeThresholdSerializer();

    public StepDetectionTimeThresholdSerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
