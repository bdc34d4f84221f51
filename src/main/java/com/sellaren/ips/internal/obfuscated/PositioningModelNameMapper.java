/*
 * Turns a PositioningModel into its string form through getValue, the reverse of text-to-model
 * parsing, exposed as one shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PositioningModelNameMapper extends Lambda<String> implements Function1<PositioningModel, String> {
    public static final PositioningModelNameMapper INSTANCE = new PositioningModelNameMapper();

    PositioningModelNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(PositioningModel it) {
        // A null model fails here with an exception before getValue is called.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getValue();
    }
}
