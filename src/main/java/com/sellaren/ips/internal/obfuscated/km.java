/*
 * Abstract kz subclass whose d() always returns Qf.NUMBER; the method is final, so subclasses
 * cannot change it.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class km extends kz {

    protected km() {
    }

    @Override
    public final Qf d() {
        return Qf.NUMBER;
    }
}
