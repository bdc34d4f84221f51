package com.sellaren.ips.internal.obfuscated;

/**
 * Final package-private subclass of RegistryBase that adds no members of its own.
 */
final class DefaultRegistry extends RegistryBase {
}
