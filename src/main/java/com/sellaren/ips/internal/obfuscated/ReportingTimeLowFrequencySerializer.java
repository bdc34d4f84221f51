/*
 * Serializes any value to a string through SimpleSerializer.simpleSerialize; the super call stores
 * arity 1 together with the referenced method's name and JVM signature.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ReportingTimeLowFrequencySerializer extends FunctionReference implements Transform {
    public static final ReportingTimeLowFrequencySerializer INSTANCE = new ReportingTimeLowFrequencySerializer();

    public ReportingTimeLowFrequencySerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
