/*
 * Turns any object into a string through ObjectSerializerKt.simpleSerialize, both as the shared
 * INSTANCE that FeatureSettings passes for useGyro and as static helpers. simpleSerialize and
 * serialize make the same call. simpleDeserialize, deserialize and parse all pass the string and
 * target class to ObjectSerializerKt.simpleDeserialize.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializer extends FunctionReferenceBase implements Transform {
    public static final SimpleSerializer INSTANCE;
    
    static {
        INSTANCE = new SimpleSerializer();
    }
    
    public SimpleSerializer() {
        // The super call names ObjectSerializerKt.simpleSerialize with its JVM descriptor, which
        // takes an Object and returns a String.
        super(1, ObjectSerializerKt.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }
    
    @Override
    public final String invoke(final Object p0) {
        return ObjectSerializerKt.simpleSerialize(p0);
    }

    // The static forms that the settings' parsers and serializers call.
    public static String simpleSerialize(Object value) {
        return ObjectSerializerKt.simpleSerialize(value);
    }

    public static String serialize(Object value) {
        return ObjectSerializerKt.simpleSerialize(value);
    }

    public static <T> T simpleDeserialize(String json, Class<T> type) {
        return ObjectSerializerKt.simpleDeserialize(json, type);
    }

    public static <T> T deserialize(String json, Class<T> type) {
        return ObjectSerializerKt.simpleDeserialize(json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        return ObjectSerializerKt.simpleDeserialize(json, type);
    }
}
