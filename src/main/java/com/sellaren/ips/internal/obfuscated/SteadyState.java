/*
 * Names four steadiness states from UNDEFINED to STEADY, each holding a code string equal to its
 * constant name, along with a stateless Companion created once when the enum is initialized.
 */
package com.sellaren.ips.internal.obfuscated;

public enum SteadyState {
    UNDEFINED("UNDEFINED"), 
    VARIABLE("VARIABLE"), 
    PENDING_STEADY("PENDING_STEADY"), 
    STEADY("STEADY");
    
    public static final Companion Companion;
    private final String code;
    
    static {
        Companion = new Companion(null);
    }
    
    private SteadyState(final String code) {
        this.code = code;
    }
    
    public static final class Companion
    {
        public Companion(final ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
