/*
 * Contract for a stoppable source that passes NativeStepCount values to listener functions.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ResultSource {
    void stop();

    void addListener(Transform<? super NativeStepCount, EmptyResult> listener);
}
