/*
 * Stateless class with one shared instance; the private constructor prevents any other instance.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();

    private Singleton() {
    }
}
