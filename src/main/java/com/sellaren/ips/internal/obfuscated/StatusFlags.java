/*
 * Reports whether something is ready and whether it is active.
 */
package com.sellaren.ips.internal.obfuscated;

public interface StatusFlags {
    boolean isReady();

    boolean isActive();
}
