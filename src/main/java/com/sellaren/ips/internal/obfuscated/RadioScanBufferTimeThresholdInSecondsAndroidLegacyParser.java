package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of the legacy setting replaced by radioScanBufferTimeThresholdInSecondsAndroid back into a Double through SimpleSerializer. The old setting's value is taken as it is.
 */
public final class RadioScanBufferTimeThresholdInSecondsAndroidLegacyParser extends Lambda implements Transform {
    public static final RadioScanBufferTimeThresholdInSecondsAndroidLegacyParser INSTANCE = new RadioScanBufferTimeThresholdInSecondsAndroidLegacyParser();

    public RadioScanBufferTimeThresholdInSecondsAndroidLegacyParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
