/*
 * Parses text into an Availability by delegating to Availability.companion.parse, unlike the flag
 * mapper, which only tells the "true" literal apart from everything else.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AvailabilityParseMapper extends Lambda<Availability> implements Function1<String, Availability> {
    public static final AvailabilityParseMapper INSTANCE = new AvailabilityParseMapper();

    AvailabilityParseMapper() {
        super(1);
    }

    @Override
    public final Availability invoke(String it) {
        // Null is rejected here, so parse only ever receives a non-null string.
        Intrinsics.checkNotNullParameter(it, "it");
        return Availability.companion.parse(it);
    }
}
