/*
 * Callback for map updates, receiving either the current zones keyed by ZoneId or an ErrorCode
 * through two overloads.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public interface MapUpdateListener {
    void acceptUpdate(Map<ZoneId, ZoneInternal> currentMaps);

    void acceptUpdate(ErrorCode errorCode);
}
