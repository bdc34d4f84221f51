package com.sellaren.ips.internal.obfuscated;

/**
 * Ten kinds of JSON value, with separate constants for an empty array, an empty object and an
 * empty string.
 */
public enum JsonValueType {
    Array,
    Object,
    Integer,
    Float,
    Boolean,
    String,
    Binary,
    EmptyArray,
    EmptyObject,
    EmptyString
}
