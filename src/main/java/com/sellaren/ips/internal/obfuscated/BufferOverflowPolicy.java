/*
 * Enum of three overflow policies for a full buffer.
 */
package com.sellaren.ips.internal.obfuscated;

public enum BufferOverflowPolicy
{
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
