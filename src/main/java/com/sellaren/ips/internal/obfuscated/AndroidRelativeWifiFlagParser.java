/*
 * Reads a boolean-style flag as a RadioResidualMethod. Jackson's text for JSON true selects
 * RELATIVE, and every other string selects STANDARD.
 */
package com.sellaren.ips.internal.obfuscated;

final class AndroidRelativeWifiFlagParser extends LambdaBase<RadioResidualMethod> implements Transform<String, RadioResidualMethod> {
    public static final AndroidRelativeWifiFlagParser INSTANCE = new AndroidRelativeWifiFlagParser();

    AndroidRelativeWifiFlagParser() {
        super(1);
    }

    @Override
    public final RadioResidualMethod invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        // For example, true gives RELATIVE, while false or any other text gives STANDARD.
        return Preconditions.areEqual((Object) it, (Object) com.fasterxml.jackson.core.JsonToken.VALUE_TRUE.asString()) ? RadioResidualMethod.RELATIVE : RadioResidualMethod.STANDARD;
    }
}
