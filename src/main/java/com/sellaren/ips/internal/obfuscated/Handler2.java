package com.sellaren.ips.internal.obfuscated;

/**
 * Callback with one handle overload for each of four output types.
 */
public interface Handler2 {
    void handle(FilterOutput output);

    void handle(EstimatorOutput output);

    void handle(ForkliftStillMeasureSummary output);

    void handle(DetectorOutput output);
}
