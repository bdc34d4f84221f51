package com.sellaren.ips.internal.obfuscated;

/**
 * Interface that extends SourceProvider and declares no members of its own.
 */
public interface ExtendedMarker extends SourceProvider {
}
