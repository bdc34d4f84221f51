package com.sellaren.ips.internal.obfuscated;

/**
 * A registration (of a listener, a callback) that unsubscribe ends.
 */
public interface Disposable {
    void unsubscribe();
}
