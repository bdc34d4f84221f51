/*
 * Three-way classification, ALWAYS_NULL, CONSTANT or DYNAMIC, with no behaviour attached.
 */
package com.sellaren.ips.internal.obfuscated;

public enum ValueKind {

    ALWAYS_NULL,
    CONSTANT,
    DYNAMIC;

}
