package com.sellaren.ips.internal.obfuscated;

/**
 * Writes the type id around a polymorphic value: jackson-databind's TypeSerializer, under the
 * SDK's name.
 */
public abstract class TypeSerializer extends com.fasterxml.jackson.databind.jsontype.TypeSerializer {
}
