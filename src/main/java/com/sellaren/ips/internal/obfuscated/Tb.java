package com.sellaren.ips.internal.obfuscated;

/** A one-argument function whose body is b; invoke (kotlin's Function1) calls it. */
public interface Tb<P1, R> extends Transform<P1, R> {
    R b(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return b(p1);
    }
}
