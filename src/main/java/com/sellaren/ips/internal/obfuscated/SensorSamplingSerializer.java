/*
 * Exposes SimpleSerializer.simpleSerialize as a one-argument Transform that writes the sensor
 * sampling flag as text.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SensorSamplingSerializer extends FunctionReferenceBase implements Transform {
    public static final SensorSamplingSerializer INSTANCE = new SensorSamplingSerializer();

    public SensorSamplingSerializer() {
        // These arguments give the referenced method's name and its JVM descriptor, from Object to
        // String; keep them matching invoke.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
