/*
 * Function object that maps any value to a string with SimpleSerializer.simpleSerialize; arity 1
 * and the referenced method's name and JVM signature go to the super constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ReportingTimeMediumFrequencySerializer extends FunctionReference implements Transform {
    public static final ReportingTimeMediumFrequencySerializer INSTANCE = new ReportingTimeMediumFrequencySerializer();

    public ReportingTimeMediumFrequencySerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
