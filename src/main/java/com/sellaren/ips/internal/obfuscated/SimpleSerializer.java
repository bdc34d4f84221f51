package com.sellaren.ips.internal.obfuscated;

/**
 * Adapts simpleSerialize as a one-argument converter for the useGyro setting.
 */
public final class SimpleSerializer extends FunctionReferenceBase implements Converter {
    public static final SimpleSerializer INSTANCE;
    
    static {
        INSTANCE = new SimpleSerializer();
    }
    
    public SimpleSerializer() {
        super(1, ObjectSerializerKt.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }
    
    @Override
    public final String invoke(final Object p0) {
        return ObjectSerializerKt.simpleSerialize(p0);
    }
}
