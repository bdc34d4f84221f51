/*
 * A BleModelPair built from DefaultPolicy.DEFAULT twice and null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DefaultOperation extends BleModelPair {

    public DefaultOperation() {
        super(DefaultPolicy.DEFAULT, DefaultPolicy.DEFAULT, null);
    }
}
