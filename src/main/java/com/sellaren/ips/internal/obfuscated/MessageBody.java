package com.sellaren.ips.internal.obfuscated;

/**
 * The body of a message that an ObjectConverter parses into a value of a given type.
 */
public interface MessageBody {
}
