/*
 * Adds no members to SourceProvider and serves only as a separate type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ServiceTag extends SourceProvider {
}
