/*
 * Turns any value into its string form by delegating to SimpleSerializer.simpleSerialize; the
 * constructor records arity 1 and that method's name and JVM signature as the referenced function.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ReportingTimeHighFrequencySerializer extends FunctionReference implements Transform {
    public static final ReportingTimeHighFrequencySerializer INSTANCE = new ReportingTimeHighFrequencySerializer();

    public ReportingTimeHighFrequencySerializer() {
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object obj) {
        return SimpleSerializer.simpleSerialize(obj);
    }
}
