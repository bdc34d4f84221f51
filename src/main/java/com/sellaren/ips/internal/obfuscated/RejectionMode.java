/*
 * Names three rejection modes, each with a code equal to its constant name. Companion.fromValue
 * turns a code back into a mode by comparing it with Preconditions.areEqual and throws
 * IllegalArgumentException for text that matches no code.
 */
package com.sellaren.ips.internal.obfuscated;

public enum RejectionMode {
    NO_REJECTION("NO_REJECTION"), 
    BASIC_REJECTION("BASIC_REJECTION"), 
    TIME_BASED_REJECTION("TIME_BASED_REJECTION");
    
    public static final Companion Companion;
    private final String code;
    
    static {
        Companion = new Companion(null);
    }
    
    private RejectionMode(final String code) {
        this.code = code;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public static final class Companion
    {
        public Companion(final ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
        
        public final RejectionMode fromValue(final String value) {
            Preconditions.checkParameterNotNull(value, "value");
            final RejectionMode[] modes = RejectionMode.values();
            final int length = modes.length;
            int i = 0;
            RejectionMode mode;
            // The bounds check comes before modes[i] is read, so once the last mode fails to
            // match, mode is set to null and the loop ends without going out of range.
            do {
                if (i >= length) {
                    mode = null;
                    break;
                }
                mode = modes[i];
                i++;
            } while (!Preconditions.areEqual((Object) mode.getCode(), (Object) value));
            if (mode == null) {
                throw new IllegalArgumentException("Unknown value: " + value);
            }
            return mode;
        }
    }
}
