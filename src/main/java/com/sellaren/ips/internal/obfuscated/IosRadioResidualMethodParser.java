/*
 * A typed Transform that turns a string into a RadioResidualMethod through the enum companion's
 * parse. PositioningSettings uses it for the iOS setting's current key.
 */
package com.sellaren.ips.internal.obfuscated;

final class IosRadioResidualMethodParser extends LambdaBase<RadioResidualMethod> implements Transform<String, RadioResidualMethod> {
    public static final IosRadioResidualMethodParser INSTANCE = new IosRadioResidualMethodParser();

    IosRadioResidualMethodParser() {
        super(1);
    }

    @Override
    public final RadioResidualMethod invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        // The input is not trimmed before parse.
        return RadioResidualMethod.COMPANION.parse(it);
    }
}
