/*
 * A typed Transform that writes a HeadingUpdateMode as its getLabel string. PositioningSettings
 * pairs it with StepUpdaterMethodParser, which looks labels up with fromLabel.
 */
package com.sellaren.ips.internal.obfuscated;

final class StepUpdaterMethodSerializer extends LambdaBase<String> implements Transform<HeadingUpdateMode, String> {
    public static final StepUpdaterMethodSerializer INSTANCE = new StepUpdaterMethodSerializer();

    StepUpdaterMethodSerializer() {
        super(1);
    }

    @Override
    public final String invoke(HeadingUpdateMode it) {
        Preconditions.checkNotNullParameter(it, "");
        return it.getLabel();
    }
}
