package com.sellaren.ips.internal.obfuscated;

final class AsClosable extends Lambda implements Transform<CoroutineContext.Callback2, ClosableContextElement> {
    public static final AsClosable INSTANCE = new AsClosable();

    AsClosable() {
        super(1);
    }

    @Override
    public final ClosableContextElement invoke(CoroutineContext.Callback2 it) {
        // Any other element gives null, which a typed key lookup treats as no match.
        return it instanceof ClosableContextElement ? (ClosableContextElement) it : null;
    }
}
