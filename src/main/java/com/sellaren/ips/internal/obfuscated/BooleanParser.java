/*
 * Reads the legacy "useGyroBias" value for the Android flag with Boolean.parseBoolean, so only
 * "true" in any letter case gives true and any other text gives false.
 */
package com.sellaren.ips.internal.obfuscated;

final class BooleanParser extends LambdaBase<Boolean> implements Transform<String, Boolean> {
    public static final BooleanParser INSTANCE;
    
    static {
        INSTANCE = new BooleanParser();
    }
    
    BooleanParser() {
        super(1);
    }
    
    @Override
    public final Boolean invoke(final String s) {
        Preconditions.checkParameterNotNull(s, "it");
        return Boolean.parseBoolean(s);
    }
}
