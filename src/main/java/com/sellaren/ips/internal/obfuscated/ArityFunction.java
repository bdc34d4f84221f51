package com.sellaren.ips.internal.obfuscated;

/** Base of the compiled lambdas: kotlin.jvm.internal.Lambda under the name these files use. */
public abstract class ArityFunction<R> extends kotlin.jvm.internal.Lambda<R> {
    public ArityFunction(int arity) {
        super(arity);
    }
}
