package com.sellaren.ips.internal.obfuscated;

/**
 * Records each position update the engine reports, with what led to it, and returns the record
 * as the update's measurement event.
 */
public interface EventRecorder {
    MeasurementEvent createMeasurement(MapPosEstimate estimate, LocationStatus status, SourceType sourceType,
                                       AvailabilityState availability, WalkingState walkingState, ReinitReason reinitReason);
}
