package com.sellaren.ips.internal.obfuscated;

public abstract class TypedKeyElement<B extends ExecutionContext.Callback2, E extends B> implements ExecutionContext.SingletonFactory<E> {
    private final Transform<ExecutionContext.Callback2, E> safeCast;
    private final ExecutionContext.SingletonFactory<?> baseKey;

    public TypedKeyElement(ExecutionContext.SingletonFactory<B> baseKey, Transform<? super ExecutionContext.Callback2, ? extends E> safeCast) {
        Checks.checkParameter(baseKey, "baseKey");
        Checks.checkParameter(safeCast, "safeCast");
        this.safeCast = (Transform<ExecutionContext.Callback2, E>) safeCast;
        this.baseKey = baseKey instanceof TypedKeyElement ? ((TypedKeyElement) baseKey).baseKey : baseKey;
    }

    public final boolean isKey(ExecutionContext.SingletonFactory<?> key) {
        Checks.checkParameter(key, "key");
        return key == this || this.baseKey == key;
    }

    public final E cast(ExecutionContext.Callback2 element) {
        Checks.checkParameter(element, "element");
        return this.safeCast.apply(element);
    }
}
