package com.sellaren.ips.internal.obfuscated;

/**
 * The kind of events a BleScanListener's event log takes; it adds no members.
 */
public interface LogListener {
}
