package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * A setting's rejection rule for a number: invoked with the new value, true rejects it.
 */
public abstract class NumberRejection extends Lambda implements Transform {
    protected NumberRejection() {
        super(1);
    }

    protected abstract boolean rejects(Number value);

    @Override
    public Object invoke(Object value) {
        return rejects((Number) value);
    }
}
