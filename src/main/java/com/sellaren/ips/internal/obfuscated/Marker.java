package com.sellaren.ips.internal.obfuscated;

/**
 * Has no methods; implementing it only tags a type.
 * Marker interface without members.
 */
public interface Marker {
}
