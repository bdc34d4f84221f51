package com.sellaren.ips.internal.obfuscated;

/**
 * The boxed kotlin.Result as Java code holds it: the value itself, or a failure made by
 * kotlin.ResultKt.createFailure.
 */
public final class Result {
    public static final Companion Companion = new Companion();

    private Result() {
    }

    public static Object wrap(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
