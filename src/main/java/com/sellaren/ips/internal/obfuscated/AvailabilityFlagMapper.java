/*
 * Maps a text flag to an Availability, exposed as one shared function instance wherever a
 * String-to-Availability conversion is passed around.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AvailabilityFlagMapper extends Lambda<Availability> implements Function1<String, Availability> {
    public static final AvailabilityFlagMapper INSTANCE = new AvailabilityFlagMapper();

    AvailabilityFlagMapper() {
        super(1);
    }

    @Override
    public final Availability invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The match is exact and case-sensitive against Jackson's "true" literal, so "true" gives
        // ALWAYS while "TRUE", " true" or "false" all fall to NONE.
        return Intrinsics.areEqual((Object) it, (Object) JsonToken.VALUE_TRUE.asString())
                ? Availability.ALWAYS
                : Availability.NONE;
    }
}
