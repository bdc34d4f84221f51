package com.sellaren.ips.internal.obfuscated;

/**
 * The JVM part of the array helper facade ArrayUtilsKt; it adds no members of its own.
 */
class ArrayUtilsJvm {
}
