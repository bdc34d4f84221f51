/*
 * Holds no members; the private constructor prevents any instance from being created.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Constants {
    private Constants() {
        // not instantiable
    }
}
