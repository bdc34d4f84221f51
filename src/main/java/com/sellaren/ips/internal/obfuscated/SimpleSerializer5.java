/*
 * Wraps ObjectSerializerKt.simpleSerialize as a Transform with one shared INSTANCE, which
 * FeatureSettings uses for gyroBias when GyroBiasWriter.INSTANCE is null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializer5 extends FunctionReferenceBase implements Transform {
    public static final SimpleSerializer5 INSTANCE;
    
    static {
        INSTANCE = new SimpleSerializer5();
    }
    
    public SimpleSerializer5() {
        super(1, ObjectSerializerKt.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }
    
    @Override
    public final String invoke(final Object p0) {
        return ObjectSerializerKt.simpleSerialize(p0);
    }
}
