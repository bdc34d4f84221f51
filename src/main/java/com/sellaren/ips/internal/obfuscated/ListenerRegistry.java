package com.sellaren.ips.internal.obfuscated;

/**
 * Registers listeners of one type; removing a listener returns a Disposable.
 */
public interface ListenerRegistry<TListener> {
    void addListener(TListener listener);

    Disposable removeListener(TListener listener);
}
