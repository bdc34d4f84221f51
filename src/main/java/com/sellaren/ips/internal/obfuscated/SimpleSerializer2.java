/*
 * Wraps ObjectSerializerKt.simpleSerialize as a Transform with one shared INSTANCE, which
 * FeatureSettings passes as the serializer of the useSLHeading setting.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializer2 extends FunctionReferenceBase implements Transform {
    public static final SimpleSerializer2 INSTANCE;
    
    static {
        INSTANCE = new SimpleSerializer2();
    }
    
    public SimpleSerializer2() {
        super(1, ObjectSerializerKt.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }
    
    @Override
    public final String invoke(final Object p0) {
        return ObjectSerializerKt.simpleSerialize(p0);
    }
}
