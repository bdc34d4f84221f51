package com.sellaren.ips.internal.obfuscated;

/** Base of the compiled function references: kotlin.jvm.internal.FunctionReferenceImpl under this name. */
public abstract class ic_2 extends kotlin.jvm.internal.FunctionReferenceImpl {
    public ic_2(int arity, Class<?> owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public ic_2(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
