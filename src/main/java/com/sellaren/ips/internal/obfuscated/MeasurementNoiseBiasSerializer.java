/*
 * Exposes SimpleSerializer.simpleSerialize as a one-argument Transform that writes the
 * measurement-noise Double as text.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MeasurementNoiseBiasSerializer extends FunctionReferenceBase implements Transform {
    public static final MeasurementNoiseBiasSerializer INSTANCE = new MeasurementNoiseBiasSerializer();

    public MeasurementNoiseBiasSerializer() {
        // These arguments name the referenced method and its JVM descriptor, from Object to
        // String; they must stay in step with invoke.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
