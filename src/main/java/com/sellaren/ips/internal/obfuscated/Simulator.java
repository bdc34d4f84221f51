package com.sellaren.ips.internal.obfuscated;

/**
 * Callbacks that receive position samples along with path-length and step data.
 */
public interface Simulator {
    void onPoint(PositionSample pos, double s, double pathLen);

    void onPointDetailed(PositionSample pos, double divI, double pathLen,
                         Step step, boolean time);

    void onRegion(PositionSample pos, TimeDiff delta);

    void onSample(PositionSample pos, Step step, double walked,
                  boolean time);
}
