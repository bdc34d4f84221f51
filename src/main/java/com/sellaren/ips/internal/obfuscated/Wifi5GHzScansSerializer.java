/*
 * Exposes SimpleSerializer.simpleSerialize as a one-argument Transform that writes the 5 GHz scan
 * flag as text.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Wifi5GHzScansSerializer extends FunctionReferenceBase implements Transform {
    public static final Wifi5GHzScansSerializer INSTANCE = new Wifi5GHzScansSerializer();

    public Wifi5GHzScansSerializer() {
        // These arguments give the referenced method and its JVM descriptor, from Object to
        // String; keep them in step with invoke.
        super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Object p0) {
        return SimpleSerializer.simpleSerialize(p0);
    }
}
