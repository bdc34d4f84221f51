/*
 * Adds to ScalarInput a single method that maps one long value to another.
 */
package com.sellaren.ips.internal.obfuscated;

public interface TimeConverter extends ScalarInput
{
    long convert(final long p0);
}
