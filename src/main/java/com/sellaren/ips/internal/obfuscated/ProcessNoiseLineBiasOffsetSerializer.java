/*
 * Exposes SimpleSerializer.simpleSerialize as a one-argument Transform that writes the line-bias
 * offset process-noise Double as text.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ProcessNoiseLineBiasOffsetSerializer extends FunctionReferenceBase implements Transform {
    public static final ProcessNoiseLineBiasOffsetSerializer INSTANCE = new ProcessNoiseLineBiasOffsetSerializer();

    public ProcessNoiseLineBiasOffsetSerializer() {
        // These arguments name the referenced SimpleSerializer method and its JVM descriptor, from
        // Object to String; keep them in step with invoke.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
