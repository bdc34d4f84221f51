/*
 * Callback that receives one BleScan sample per onSample call.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SampleListener {
    void onSample(BleScan sample);
}
