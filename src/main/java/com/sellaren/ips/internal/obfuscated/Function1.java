package com.sellaren.ips.internal.obfuscated;

/** kotlin.jvm.functions.Function1 for the files of this package that name it without an import (the same as Transform). */
public interface Function1<P1, R> extends Transform<P1, R> {
}
