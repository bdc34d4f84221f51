/*
 * Maps a stored posSmootherMethod string to its PositionSmootherMethod through one shared
 * INSTANCE; matching is exact, so text matching no value's string, such as "lambda_filter" in
 * lowercase, comes back as UNDEFINED rather than failing.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PositionSmootherMethodParseMapper extends Lambda<PositionSmootherMethod> implements Function1<String, PositionSmootherMethod> {
    public static final PositionSmootherMethodParseMapper INSTANCE = new PositionSmootherMethodParseMapper();

    PositionSmootherMethodParseMapper() {
        super(1);
    }

    @Override
    public final PositionSmootherMethod invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Text goes to PositionSmootherMethod.companion.parse as is; null is rejected first.
        return PositionSmootherMethod.companion.parse(it);
    }
}
