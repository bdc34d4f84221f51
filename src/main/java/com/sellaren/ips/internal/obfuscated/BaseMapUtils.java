package com.sellaren.ips.internal.obfuscated;

/**
 * A part of the map helper facade MapUtils; it adds no members of its own.
 */
class BaseMapUtils {
}
