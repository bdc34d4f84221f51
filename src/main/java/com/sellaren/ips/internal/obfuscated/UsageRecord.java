package com.sellaren.ips.internal.obfuscated;

/**
 * What a usage report is about (UsageInfo: the device, the map used and the customer); it adds no
 * members.
 */
public interface UsageRecord {
}
