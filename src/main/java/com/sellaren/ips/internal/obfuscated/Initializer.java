package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments (kotlin's Function0); get is the name some callers use for invoke.
 */
public interface Initializer<R> extends Function0<R> {
    default R get() {
        return invoke();
    }
}

