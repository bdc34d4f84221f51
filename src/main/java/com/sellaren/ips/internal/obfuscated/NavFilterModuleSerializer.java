package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Writes the navFilterModule setting as its locator code, the text ParseUnitMapper reads back.
 */
final class NavFilterModuleSerializer extends Lambda<String> implements Function1<LocatorType, String> {
    public static final NavFilterModuleSerializer INSTANCE = new NavFilterModuleSerializer();

    NavFilterModuleSerializer() {
        super(1);
    }

    @Override
    public final String invoke(LocatorType it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getCode();
    }
}
