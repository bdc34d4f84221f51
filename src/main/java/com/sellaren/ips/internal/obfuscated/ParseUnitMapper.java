/*
 * Converts a code string to a LocatorType by delegating to LocatorType.Companion.fromCode, through
 * a single shared function INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseUnitMapper extends Lambda<LocatorType> implements Function1<String, LocatorType> {
    public static final ParseUnitMapper INSTANCE = new ParseUnitMapper();

    ParseUnitMapper() {
        super(1);
    }

    @Override
    public final LocatorType invoke(String it) {
        // Null is rejected here, so fromCode only ever receives a non-null string.
        Intrinsics.checkNotNullParameter(it, "it");
        return LocatorType.Companion.fromCode(it);
    }
}
