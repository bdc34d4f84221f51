/*
 * Declares four callbacks, each receiving a PositionHolder along with step, distance, path-length
 * or time-difference values.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Simulator {
    void onPoint(PositionHolder pos, double s, double pathLen);

    void onPointDetailed(PositionHolder pos, double divI, double pathLen,
                         Step step, boolean time);

    void onRegion(PositionHolder pos, TimeDiff delta);

    void onSample(PositionHolder pos, Step step, double walked,
                  boolean time);
}
