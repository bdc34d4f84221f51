package com.sellaren.ips.internal.obfuscated;

/** Base of the compiled lambdas: kotlin.jvm.internal.Lambda under the name these files use. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
