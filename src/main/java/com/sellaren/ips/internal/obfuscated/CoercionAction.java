package com.sellaren.ips.internal.obfuscated;

/**
 * Set of actions that can be taken when coercing a value.
 */
public enum CoercionAction
{
    /**
     * Declaration order fixes ordinal() and compareTo(); reordering changes both.
     */
    Fail,

    TryConvert,

    AsNull,

    AsEmpty
}
