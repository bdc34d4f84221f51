/*
 * Wraps ObjectSerializerKt.simpleSerialize as a Transform with one shared INSTANCE, which
 * FeatureSettings passes as the serializer of the useGyroBias_android setting.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializer3 extends FunctionReferenceBase implements Transform {
    public static final SimpleSerializer3 INSTANCE;
    
    static {
        INSTANCE = new SimpleSerializer3();
    }
    
    public SimpleSerializer3() {
        super(1, ObjectSerializerKt.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }
    
    @Override
    public final String invoke(final Object p0) {
        return ObjectSerializerKt.simpleSerialize(p0);
    }
}
