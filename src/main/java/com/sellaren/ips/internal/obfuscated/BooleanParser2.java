/*
 * Reads the legacy "useGyroBias" value for the iOS flag with Boolean.parseBoolean, so only "true"
 * in any letter case gives true and any other text gives false.
 */
package com.sellaren.ips.internal.obfuscated;

final class BooleanParser2 extends LambdaBase<Boolean> implements Transform<String, Boolean> {
    public static final BooleanParser2 INSTANCE;
    
    static {
        INSTANCE = new BooleanParser2();
    }
    
    BooleanParser2() {
        super(1);
    }
    
    @Override
    public final Boolean invoke(final String s) {
        Preconditions.checkParameterNotNull(s, "it");
        return Boolean.parseBoolean(s);
    }
}
