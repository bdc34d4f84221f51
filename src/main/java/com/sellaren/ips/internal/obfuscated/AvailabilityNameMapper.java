/*
 * Turns an Availability back into its code string via getCode, the opposite direction of the
 * text-to-Availability mappers, through a single shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AvailabilityNameMapper extends Lambda<String> implements Function1<Availability, String> {
    public static final AvailabilityNameMapper INSTANCE = new AvailabilityNameMapper();

    AvailabilityNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(Availability it) {
        // A null argument fails here with an exception, so getCode is only ever called on a real
        // value.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getCode();
    }
}
