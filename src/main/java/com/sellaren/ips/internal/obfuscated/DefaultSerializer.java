package com.sellaren.ips.internal.obfuscated;

/**
 * Package-private concrete subclass of DefaultSerializerBase that adds no members.
 */
class DefaultSerializer extends DefaultSerializerBase {
}
