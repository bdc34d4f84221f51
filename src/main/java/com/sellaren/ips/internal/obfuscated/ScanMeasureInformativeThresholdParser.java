/*
 * Turns a stored string into a value using SimpleSerializer.deserialize with Double.class as the
 * target type; transform does the parsing, and invoke only casts its argument first.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of scanMeasureInformativeThreshold back into a Double through SimpleSerializer.
 */
public final class ScanMeasureInformativeThresholdParser extends Lambda implements Transform {
    public static final ScanMeasureInformativeThresholdParser INSTANCE = new ScanMeasureInformativeThresholdParser();

    public ScanMeasureInformativeThresholdParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // Any non-String argument throws ClassCastException at this cast.
        return transform((String) obj);
    }
}
