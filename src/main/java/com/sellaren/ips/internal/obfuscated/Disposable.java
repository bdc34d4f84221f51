package com.sellaren.ips.internal.obfuscated;

/**
<<<<<<< HEAD
 * A registration (of a listener, a callback) that unsubscribe ends.
=======
 * A registration that unsubscribe ends.
>>>>>>> sellaren-base
 */
public interface Disposable {
    void unsubscribe();
}
