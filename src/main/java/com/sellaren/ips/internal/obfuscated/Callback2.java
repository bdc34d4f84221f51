/*
 * Callback with one method for each zone detection result and one for completion.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Callback2 {
    void onFinished();

    void onEvent(ZoneDetectionResult result);
}
