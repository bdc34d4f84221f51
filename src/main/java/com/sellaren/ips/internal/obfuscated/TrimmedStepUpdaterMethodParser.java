/*
 * Looks up a HeadingUpdateMode by label in the same way as StepUpdaterMethodParser, but first
 * removes whitespace at both ends. PositioningSettings uses it for the legacy stepUpdaterMethod
 * key.
 */
package com.sellaren.ips.internal.obfuscated;

final class TrimmedStepUpdaterMethodParser extends LambdaBase<HeadingUpdateMode> implements Transform<String, HeadingUpdateMode> {
    public static final TrimmedStepUpdaterMethodParser INSTANCE = new TrimmedStepUpdaterMethodParser();

    TrimmedStepUpdaterMethodParser() {
        super(1);
    }

    @Override
    public final HeadingUpdateMode invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return HeadingUpdateMode.LOOKUP.fromLabel(kotlin.text.StringsKt.trim((CharSequence) it).toString());
    }
}
