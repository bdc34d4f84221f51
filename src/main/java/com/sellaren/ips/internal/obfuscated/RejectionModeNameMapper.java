/*
 * Maps a RejectionMode to its code string via getCode, the opposite direction of parsing text into
 * a mode, through a shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RejectionModeNameMapper extends Lambda<String> implements Function1<RejectionMode, String> {
    public static final RejectionModeNameMapper INSTANCE = new RejectionModeNameMapper();

    RejectionModeNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(RejectionMode it) {
        // Null is rejected here, so getCode is only called on an actual mode.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getCode();
    }
}
