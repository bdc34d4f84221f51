/*
 * Attaches one throwable to another as suppressed, through a Method that the nested holder looks
 * up by reflection once, in its static initializer. On a runtime whose Throwable lacks
 * addSuppressed the method is null and the call does nothing. createStrategy is separate from this
 * and returns a new PerThreadRandomSource on each call.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Method;

public class ThrowableSuppressor
{

    public Kind createStrategy() {
        return new PerThreadRandomSource();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Preconditions.checkParameterIsNotNull(cause, "cause");
            Preconditions.checkParameterIsNotNull(exception, "exception");
            // The first access here runs ThrowableMethods' lookup; later calls reuse the stored
            // Method.
            Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, new Object[] { exception });
            }
        } catch (Throwable thrown) {
            // Null checks and reflection failures, such as an InvocationTargetException, are
            // rethrown as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Looks up the suppression methods of Throwable by reflection; they are null where not available.
    private static final class ThrowableMethods
    {
        public static final ThrowableMethods INSTANCE;
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            INSTANCE = new ThrowableMethods();
            // getMethods returns the public methods, inherited ones included, which is where
            // addSuppressed and getSuppressed are looked for.
            final Method[] throwableMethods = Throwable.class.getMethods();
            Preconditions.checkExpressionValueIsNotNull((Object)throwableMethods, "throwableMethods");
            final Method[] array = throwableMethods;
            final int length = array.length;
            int i = 0;
            Method element = null;
            while (i < length) {
                final Method candidate = array[i];
                ++i;
                // Takes the first method named addSuppressed whose first parameter type, as
                // ArrayUtils.firstElement reports it, is Throwable; if none matches, the value
                // stays null.
                if (Preconditions.areEqual(candidate.getName(), "addSuppressed")) {
                    final Class<?>[] parameterTypes = candidate.getParameterTypes();
                    Preconditions.checkExpressionValueIsNotNull((Object)parameterTypes, "it.parameterTypes");
                    if (Preconditions.areEqual(ArrayUtils.firstElement(parameterTypes), Throwable.class)) {
                        element = candidate;
                        break;
                    }
                }
            }
            addSuppressedMethod = element;
            final Method[] array3 = throwableMethods;
            final int length3 = array3.length;
            int j = 0;
            Method element2 = null;
            while (j < length3) {
                final Method candidate2 = array3[j];
                ++j;
                // Matched by name alone, and the first match is kept.
                if (Preconditions.areEqual(candidate2.getName(), "getSuppressed")) {
                    element2 = candidate2;
                    break;
                }
            }
            getSuppressedMethod = element2;
        }
    }
}
