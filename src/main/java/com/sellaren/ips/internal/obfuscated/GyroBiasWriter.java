/*
 * Writes a GyroBias to its string form with a new GyroBias.Builder on each call and checks the
 * result with Preconditions.checkExpressionNotNull. Any Throwable from either step is rethrown
 * unchanged through sneakyThrow.
 */
package com.sellaren.ips.internal.obfuscated;

final class GyroBiasWriter extends LambdaBase<String> implements Transform<GyroBias, String> {
    public static final GyroBiasWriter INSTANCE = new GyroBiasWriter();
    
    GyroBiasWriter() {
        super(1);
    }
    
    @Override
    public final String invoke(final GyroBias gyroBias) {
        try {
            final String text = new GyroBias.Builder().writeObjectToString(gyroBias);
            Preconditions.checkExpressionNotNull((Object) text, "Builder().writeObjectToString(it)");
            return text;
        } catch (Throwable e) {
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
