package com.sellaren.ips.internal.obfuscated;

/** A function of no arguments whose body is b; invoke (kotlin's Function0) calls it. */
public interface Ib<R> extends kotlin.jvm.functions.Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
