package com.sellaren.ips.internal.obfuscated;

/** kotlin.jvm.functions.Function1 for the files of this package that name it without an import. */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
