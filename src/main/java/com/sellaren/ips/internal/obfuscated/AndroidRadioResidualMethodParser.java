/*
 * A typed Transform that turns a string into a RadioResidualMethod through the enum companion's
 * parse. The string is passed exactly as given.
 */
package com.sellaren.ips.internal.obfuscated;

final class AndroidRadioResidualMethodParser extends LambdaBase<RadioResidualMethod> implements Transform<String, RadioResidualMethod> {
    public static final AndroidRadioResidualMethodParser INSTANCE = new AndroidRadioResidualMethodParser();

    AndroidRadioResidualMethodParser() {
        super(1);
    }

    @Override
    public final RadioResidualMethod invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        // There is no trimming here, so padded text reaches parse unchanged.
        return RadioResidualMethod.COMPANION.parse(it);
    }
}
