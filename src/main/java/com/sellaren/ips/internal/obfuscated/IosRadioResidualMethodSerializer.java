/*
 * A typed Transform that writes a RadioResidualMethod as its getLabel string. PositioningSettings
 * pairs it with IosRadioResidualMethodParser.
 */
package com.sellaren.ips.internal.obfuscated;

final class IosRadioResidualMethodSerializer extends LambdaBase<String> implements Transform<RadioResidualMethod, String> {
    public static final IosRadioResidualMethodSerializer INSTANCE = new IosRadioResidualMethodSerializer();

    IosRadioResidualMethodSerializer() {
        super(1);
    }

    @Override
    public final String invoke(RadioResidualMethod it) {
        Preconditions.checkNotNullParameter(it, "");
        return it.getLabel();
    }
}
