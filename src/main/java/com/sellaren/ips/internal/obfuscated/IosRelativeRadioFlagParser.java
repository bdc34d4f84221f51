/*
 * Reads the legacy useRelativeRadio flag as a RadioResidualMethod. Jackson's text for JSON true
 * gives RELATIVE, and any other string gives STANDARD.
 */
package com.sellaren.ips.internal.obfuscated;

final class IosRelativeRadioFlagParser extends LambdaBase<RadioResidualMethod> implements Transform<String, RadioResidualMethod> {
    public static final IosRelativeRadioFlagParser INSTANCE = new IosRelativeRadioFlagParser();

    IosRelativeRadioFlagParser() {
        super(1);
    }

    @Override
    public final RadioResidualMethod invoke(String it) {
        Preconditions.checkNotNullParameter(it, "");
        // For example, true maps to RELATIVE and false maps to STANDARD, so this path never yields
        // RELATIVE_CAPPED.
        return Preconditions.areEqual((Object) it, (Object) com.fasterxml.jackson.core.JsonToken.VALUE_TRUE.asString()) ? RadioResidualMethod.RELATIVE : RadioResidualMethod.STANDARD;
    }
}
