package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null and equality checks under the name these files call them by. */
public final class He {
    private He() {
    }

    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }
    public static void a(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void a(Object value) { Intrinsics.checkNotNull(value); }
    public static void b(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void d(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
