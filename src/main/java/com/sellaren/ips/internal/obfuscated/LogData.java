package com.sellaren.ips.internal.obfuscated;

/**
 * A record of the SDK's data log, tagged with its data type.
 */
public interface LogData {
    LogDataType getDataType();
}
