/*
 * Parses a RadioResidualMethod the same way as AndroidRadioResidualMethodParser, but first uses
 * Kotlin's trim to remove whitespace at both ends. PositioningSettings uses it for the legacy
 * radioResidualMethod key.
 */
package com.sellaren.ips.internal.obfuscated;

final class AndroidTrimmedRadioResidualMethodParser extends LambdaBase<RadioResidualMethod> implements Transform<String, RadioResidualMethod> {
    public static final AndroidTrimmedRadioResidualMethodParser INSTANCE = new AndroidTrimmedRadioResidualMethodParser();

    AndroidTrimmedRadioResidualMethodParser() {
        super(1);
    }

    @Override
    public final RadioResidualMethod invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return RadioResidualMethod.COMPANION.parse(kotlin.text.StringsKt.trim((CharSequence) it).toString());
    }
}
