/*
 * Turns a stored string into a GyroBias through ObjectSerializerKt.simpleDeserialize.
 * FeatureSettings uses it for gyroBias in place of GyroBiasReader when GyroBiasReader.INSTANCE is
 * null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DefaultDeserializer extends LambdaBase implements Transform {
    public static final DefaultDeserializer INSTANCE;
    
    static {
        INSTANCE = new DefaultDeserializer();
    }
    
    public DefaultDeserializer() {
        super(1);
    }
    
    public final Object invoke(final String s) {
        Preconditions.checkParameterNotNull(s, "it");
        return ObjectSerializerKt.simpleDeserialize(s, GyroBias.class);
    }

    @Override
    public Object invoke(final Object o) {
        return invoke((String) o);
    }
}
