/*
 * A typed Transform that writes a RadioResidualMethod as its getLabel string. PositioningSettings
 * pairs it with AndroidRadioResidualMethodParser for the Android radio residual setting.
 */
package com.sellaren.ips.internal.obfuscated;

final class AndroidRadioResidualMethodSerializer extends LambdaBase<String> implements Transform<RadioResidualMethod, String> {
    public static final AndroidRadioResidualMethodSerializer INSTANCE = new AndroidRadioResidualMethodSerializer();

    AndroidRadioResidualMethodSerializer() {
        super(1);
    }

    @Override
    public final String invoke(RadioResidualMethod it) {
        Preconditions.checkNotNullParameter(it, "");
        return it.getLabel();
    }
}
