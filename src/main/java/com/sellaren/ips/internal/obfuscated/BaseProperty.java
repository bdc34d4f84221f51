package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;

/**
 * A value read for a property that does not fit the property's type (jackson-databind's
 * MismatchedInputException, under the SDK's name), with the type it was read for.
 */
public class BaseProperty extends MismatchedInputException {
    protected BaseProperty(JsonParser p, String msg, Class<?> targetType) {
        super(p, msg, targetType);
    }
}
