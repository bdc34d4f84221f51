/*
 * Contract to publish error codes and add or remove zone listeners.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ScanEventHub {
    void publish(ErrorCode errorCode);

    void addListener(ZoneInternal zone);

    void removeListener(ZoneInternal zone);
}
