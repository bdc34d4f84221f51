/*
 * Lists the locator variants, each with a display label and a code equal to its constant name, and
 * Companion.fromCode maps a code string back to a constant. The lookup scans values() in
 * declaration order and compares only codes, ignoring case. It returns UNDEFINED when nothing
 * matches, so an unknown code never throws.
 */
package com.sellaren.ips.internal.obfuscated;

public enum LocatorType {
    ORIGINAL("Original", "ORIGINAL"), 
    OLD_RADIO_LIKELIHOOD_COMP("Old radio likelihood computer", "OLD_RADIO_LIKELIHOOD_COMP"), 
    MAG_FREE_HEADING("Mag-free heading", "MAG_FREE_HEADING"), 
    NEG_INFO_DEV("NegInfo (dev)", "NEG_INFO_DEV"), 
    NEG_INFO_GAUSS("NegInfo (Gauss)", "NEG_INFO_GAUSS"), 
    PRESSURE_V1("Pressure (v1)", "PRESSURE_V1"), 
    PRESSURE_DEV("Pressure (dev)", "PRESSURE_DEV"), 
    PRESSURE_FALLBACK_ORIGINAL("Pressure (fallback Original)", "PRESSURE_FALLBACK_ORIGINAL"), 
    SOFT_REINIT("Soft reinit", "SOFT_REINIT"), 
    DEAD_RECKONING("Dead-reckoning", "DEAD_RECKONING"), 
    DEAD_RECKONING_GYRO_ACC("Dead-reckoning-gyro-acc", "DEAD_RECKONING_GYRO_ACC"), 
    UNDEFINED("Undefined", "UNDEFINED"), 
    RECURSIVE_RELATIVE("Recursive relative", "RECURSIVE_RELATIVE"), 
    RB_RELATIVE("RB relative", "RB_RELATIVE"), 
    RB_LINE("RB line", "RB_LINE"), 
    INDIVIDUAL_RELATIVE("Individual relative", "INDIVIDUAL_RELATIVE"), 
    PROXIMITY("Proximity", "PROXIMITY");
    
    public static final Companion Companion;
    private final String code;
    private final String label;
    
    static {
        Companion = new Companion(null);
    }
    
    /**
     * The label comes first and the code second, in the same order as each constant's arguments;
     * for example, DEAD_RECKONING gets the label "Dead-reckoning" and the code "DEAD_RECKONING".
     */
    private LocatorType(final String label, final String code) {
        this.label = label;
        this.code = code;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public static final class Companion
    {
        /**
         * The ConstructorMarker argument only gives access to the private constructor; the static
         * block passes null.
         */
        public Companion(final ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
        
        public final LocatorType fromCode(final String s) {
            final LocatorType[] values = LocatorType.values();
            final int length = values.length;
            int i = 0;
            while (i < length) {
                final LocatorType locatorType = values[i];
                ++i;
                // fromCode("pressure_v1") returns PRESSURE_V1 because case is ignored, while
                // "Pressure (v1)" matches no code and falls through to UNDEFINED, as does a null
                // code.
                if (kotlin.text.StringsKt.equals(locatorType.getCode(), s, true)) {
                    return locatorType;
                }
            }
            return LocatorType.UNDEFINED;
        }
    }
}
