package com.sellaren.ips.internal.obfuscated;

/**
 * Text that can be written as is, pre-encoded: jackson-core's SerializableString, under the
 * SDK's name.
 */
public interface SerializableString extends com.fasterxml.jackson.core.SerializableString {
}
