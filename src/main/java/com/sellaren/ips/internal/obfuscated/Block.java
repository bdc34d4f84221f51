package com.sellaren.ips.internal.obfuscated;

/** A two-argument function: kotlin's Function2 under the name these files use. */
public interface Block<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
