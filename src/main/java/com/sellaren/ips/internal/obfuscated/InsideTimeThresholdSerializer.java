/*
 * Function object that turns any value into a string through SimpleSerializer.simpleSerialize; the
 * super call records arity 1 and the name and JVM signature of that method.
 */
package com.sellaren.ips.internal.obfuscated;

public final class InsideTimeThresholdSerializer extends FunctionReference implements Transform {
    public static final InsideTimeThresholdSerializer INSTANCE = new InsideTimeThresholdSerializer();

    public InsideTimeThresholdSerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
