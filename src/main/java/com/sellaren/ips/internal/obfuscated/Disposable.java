package com.sellaren.ips.internal.obfuscated;

/**
 * A registration that unsubscribe ends.
 */
public interface Disposable {
    void unsubscribe();
}
