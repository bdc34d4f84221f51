package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null and equality checks under the name these files call them by. */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
}
