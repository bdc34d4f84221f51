/*
 * Declares a model with paired estimate, update and reset operations on a PositionHolder. Each
 * comes in a basic form and in one taking extra inputs such as an acceleration-magnitude change or
 * a Link. A further estimate works from a signal strength and a transport type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SignalModel {

    double estimate(PositionHolder wknn, WeightedStep timeUntilNext, double timeSinceLast);

    double estimate(PositionHolder wknn, WeightedStep timeUntilNext, double accMagChange, double timeSinceLast);
    
    void update(PositionHolder wknn, double timeSinceLast);

    void update(PositionHolder wknn, double accMagChange, double timeSinceLast, Link link);
    
    void reset(PositionHolder wknn, double timeUntilNext);

    void reset(PositionHolder wknn, double timeUntilNext, double timeSinceLast, Link link);

    double estimate(PositionHolder node, double rssi, TransportType type, TimeDiff distance);
}
