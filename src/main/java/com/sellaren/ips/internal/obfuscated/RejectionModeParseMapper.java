package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RejectionModeParseMapper extends Lambda<RejectionMode> implements Function1<String, RejectionMode> {
    public static final RejectionModeParseMapper INSTANCE = new RejectionModeParseMapper();

    RejectionModeParseMapper() {
        super(1);
    }

    @Override
    public final RejectionMode invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Text is passed to RejectionMode.Companion.fromValue unchanged, with no trimming; null is
        // rejected before the call.
        return RejectionMode.Companion.fromValue(it);
    }
}
