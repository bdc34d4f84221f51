package com.sellaren.ips.internal.obfuscated;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface Internable {
}
