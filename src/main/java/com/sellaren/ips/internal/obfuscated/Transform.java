package com.sellaren.ips.internal.obfuscated;

/** A one-argument function: kotlin's Function1 under the name these files use. */
public interface Transform<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
