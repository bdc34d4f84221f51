/*
 * A typed Transform that looks up a HeadingUpdateMode by label through
 * HeadingUpdateMode.LOOKUP.fromLabel, passing the string untrimmed.
 */
package com.sellaren.ips.internal.obfuscated;

final class StepUpdaterMethodParser extends LambdaBase<HeadingUpdateMode> implements Transform<String, HeadingUpdateMode> {
    public static final StepUpdaterMethodParser INSTANCE = new StepUpdaterMethodParser();

    StepUpdaterMethodParser() {
        super(1);
    }

    @Override
    public final HeadingUpdateMode invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        // TrimmedStepUpdaterMethodParser does the same lookup after trimming, for the legacy key.
        return HeadingUpdateMode.LOOKUP.fromLabel(it);
    }
}
