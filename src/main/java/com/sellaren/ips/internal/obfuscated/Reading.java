/*
 * LogData subtype that adds no methods of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Reading extends LogData {
}
