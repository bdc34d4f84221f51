/*
 * Rebuilds a GyroBias from its stored string with a new GyroBias.Builder on each call. Any
 * Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
 */
package com.sellaren.ips.internal.obfuscated;

final class GyroBiasReader extends LambdaBase<GyroBias> implements Transform<String, GyroBias> {
    public static final GyroBiasReader INSTANCE;
    
    static {
        INSTANCE = new GyroBiasReader();
    }
    
    GyroBiasReader() {
        super(1);
    }
    
    @Override
    public final GyroBias invoke(final String s) {
        try {
            Preconditions.checkParameterNotNull(s, "it");
            return new GyroBias.Builder().readObjectFromString(s);
        } catch (Throwable e) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the method
            // end without a return value.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // exception reaches the caller.
        throw (T) thrown;
    }
}
