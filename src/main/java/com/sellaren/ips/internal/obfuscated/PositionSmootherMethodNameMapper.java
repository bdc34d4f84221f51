/*
 * Maps a position smoother method to its string value, which
 * PositionSmootherMethod.Companion.parse reads back to the same method.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PositionSmootherMethodNameMapper extends Lambda<String> implements Function1<PositionSmootherMethod, String> {
    public static final PositionSmootherMethodNameMapper INSTANCE = new PositionSmootherMethodNameMapper();

    PositionSmootherMethodNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(PositionSmootherMethod it) {
        // A null method fails here, before getValue is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getValue();
    }
}
