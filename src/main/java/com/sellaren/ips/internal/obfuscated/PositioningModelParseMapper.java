package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PositioningModelParseMapper extends Lambda<PositioningModel> implements Function1<String, PositioningModel> {
    public static final PositioningModelParseMapper INSTANCE = new PositioningModelParseMapper();

    PositioningModelParseMapper() {
        super(1);
    }

    @Override
    public final PositioningModel invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Text is passed to PositioningModel.Companion.fromString without trimming or case change; null
        // is rejected before the call.
        return PositioningModel.Companion.fromString(it);
    }
}
