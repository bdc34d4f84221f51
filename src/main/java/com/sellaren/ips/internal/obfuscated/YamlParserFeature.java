/*
 * Parser feature flags, each off by default. A constant's mask is the single bit at its ordinal:
 * DUPLICATE_PROPERTIES is 1, SCALARS_AS_OBJECTS 2, UNTYPED_SCALARS 4 and EXACT_FLOATS 8, so
 * several flags fit in one int.
 */
package com.sellaren.ips.internal.obfuscated;

public enum YamlParserFeature  implements FeatureFlag
{
    DUPLICATE_PROPERTIES(false), 
    SCALARS_AS_OBJECTS(false)
    , UNTYPED_SCALARS(false), 
    EXACT_FLOATS(false);
    
    final private boolean enabledByDefault;
    final private int mask;
    
    YamlParserFeature( final boolean defaultState ) {
        this.enabledByDefault = defaultState;
        // Because the mask comes from the ordinal, reordering the constants changes their masks.
        this.mask = 1 << this.ordinal();
    }
    
    @Override
    public boolean enabledByDefault() {
        return this.enabledByDefault;
    }
    
    @Override
    public int getMask() {
        return this.mask;
    }
}
