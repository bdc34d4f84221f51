/*
 * Turns a stored string back into a Boolean through ObjectSerializerKt.simpleDeserialize; its
 * shared INSTANCE is the deserializer FeatureSettings gives the useSLHeading setting.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BooleanDeserializer2 extends LambdaBase implements Transform {
    public static final BooleanDeserializer2 INSTANCE;
    
    static {
        INSTANCE = new BooleanDeserializer2();
    }
    
    public BooleanDeserializer2() {
        super(1);
    }
    
    public final Object invoke(final String s) {
        Preconditions.checkParameterNotNull(s, "it");
        return ObjectSerializerKt.simpleDeserialize(s, Boolean.class);
    }

    @Override
    public Object invoke(final Object o) {
        // The cast means a non-String argument fails with ClassCastException before any parsing.
        return invoke((String) o);
    }
}
